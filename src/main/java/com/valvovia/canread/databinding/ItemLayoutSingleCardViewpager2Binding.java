/*
 * Holds typed references to the views of the item_layout_single_card_viewpager2 layout, so callers
 * need not look them up repeatedly. Either inflate overload builds the view tree and hands it to
 * bind. bind finds one SimpleDraweeView and two TextViews by id and wraps them together with the
 * ConstraintLayout root. bind can also be called directly on a tree that was inflated elsewhere,
 * and every field is final once the binding is constructed.
 */
package com.valvovia.canread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvovia.yaread.R;

public final class ItemLayoutSingleCardViewpager2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView d;

  @NonNull
  public final TextView e;

  @NonNull
  public final TextView f;

  private ItemLayoutSingleCardViewpager2Binding(@NonNull ConstraintLayout rootView, @NonNull SimpleDraweeView d, @NonNull TextView e, @NonNull TextView f) {
    this.rootView = rootView;
    this.d = d;
    this.e = e;
    this.f = f;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLayoutSingleCardViewpager2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params derived from a parent and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLayoutSingleCardViewpager2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent while forcing false lets the inflater build layout params of the parent's
    // type without attaching the root. Attachment happens below only on request, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_layout_single_card_viewpager2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLayoutSingleCardViewpager2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.d;
      SimpleDraweeView d = ViewBindings.findChildViewById(rootView, id);
      if (d == null) {
        break missingId;
      }

      id = R.id.e;
      TextView e = ViewBindings.findChildViewById(rootView, id);
      if (e == null) {
        break missingId;
      }

      id = R.id.f;
      TextView f = ViewBindings.findChildViewById(rootView, id);
      if (f == null) {
        break missingId;
      }

      return new ItemLayoutSingleCardViewpager2Binding((ConstraintLayout) rootView, d, e, f);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
