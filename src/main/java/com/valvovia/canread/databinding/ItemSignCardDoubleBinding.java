/*
 * Wraps the item_sign_card_double layout with the same four children as a single sign card: a card
 * image, a day label, a cover view and a signed image, under a ConstraintLayout root. Each inflate
 * overload inflates the layout and hands it to bind. bind finds the children by id in order, and
 * on the first one absent it throws a NullPointerException carrying that id's resource name.
 * Construction is private, so no instance exists with a null view.
 */
package com.valvovia.canread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valvovia.yaread.R;

public final class ItemSignCardDoubleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSignCard;

  @NonNull
  public final TextView tvDay;

  /**
   * This field is declared as a plain View, so its lookup never fails on class type. Only its
   * presence is checked.
   */
  @NonNull
  public final View vCover;

  @NonNull
  public final ImageView ivSigned;

  private ItemSignCardDoubleBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivSignCard, @NonNull TextView tvDay, @NonNull View vCover, @NonNull ImageView ivSigned) {
    this.rootView = rootView;
    this.ivSignCard = ivSignCard;
    this.tvDay = tvDay;
    this.vCover = vCover;
    this.ivSigned = ivSigned;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSignCardDoubleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSignCardDoubleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach false still uses parent for layout params. The explicit addView then
    // attaches only when asked, and fails if parent is null.
    View root = inflater.inflate(R.layout.item_sign_card_double, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSignCardDoubleBinding bind(@NonNull View rootView) {
    int id;
    // Each null result jumps out of this block, leaving id at the failing entry. For example, if
    // ivSigned is absent, the error names R.id.ivSigned.
    missingId: {
      id = R.id.ivSignCard;
      ImageView ivSignCard = ViewBindings.findChildViewById(rootView, id);
      if (ivSignCard == null) {
        break missingId;
      }

      id = R.id.tvDay;
      TextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.vCover;
      View vCover = ViewBindings.findChildViewById(rootView, id);
      if (vCover == null) {
        break missingId;
      }

      id = R.id.ivSigned;
      ImageView ivSigned = ViewBindings.findChildViewById(rootView, id);
      if (ivSigned == null) {
        break missingId;
      }

      // The root has to be a ConstraintLayout for this cast to succeed.
      return new ItemSignCardDoubleBinding((ConstraintLayout) rootView, ivSignCard, tvDay, vCover, ivSigned);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
