/*
 * Holds typed references to one inflated list-item layout and its six required child views, so
 * callers reach them without repeated lookups. Both inflate overloads create the layout and pass
 * its root to bind. bind resolves each child in a fixed order and builds the instance only when
 * every lookup succeeds. Every field is final and set once in the constructor.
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

import com.valvovia.canread.widget.CanreadSimpleDrawView;
import com.valvovia.yaread.R;

public final class ItemTopFansMoreBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CanreadSimpleDrawView drawView;

  @NonNull
  public final ImageView primaryImage;

  @NonNull
  public final ImageView secondaryImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView rankText;

  @NonNull
  public final TextView valueText;

  /**
   * Stores the views as given and checks none of them, so bind is the path that ensures every
   * field is non-null.
   */
  public ItemTopFansMoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull CanreadSimpleDrawView drawView, @NonNull ImageView primaryImage,
      @NonNull ImageView secondaryImage, @NonNull TextView nameText, @NonNull TextView rankText,
      @NonNull TextView valueText) {
    this.rootView = rootView;
    this.drawView = drawView;
    this.primaryImage = primaryImage;
    this.secondaryImage = secondaryImage;
    this.nameText = nameText;
    this.rankText = rankText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopFansMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopFansMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the call returns the layout root itself rather than
    // the parent, which is what bind needs. Passing parent still lets the inflater build layout
    // params that match it. attachToParent true with a null parent reaches addView on null and
    // throws.
    View root = inflater.inflate(R.layout.ex, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopFansMoreBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.n8;
      // The result is cast by the assignment, so a child with this id but of another class throws
      // ClassCastException instead of being reported missing.
      CanreadSimpleDrawView drawView = ViewBindings.findChildViewById(rootView, id);
      if (drawView == null) {
        break missingId;
      }
      id = R.id.ok;
      ImageView primaryImage = ViewBindings.findChildViewById(rootView, id);
      if (primaryImage == null) {
        break missingId;
      }
      id = R.id.ps;
      ImageView secondaryImage = ViewBindings.findChildViewById(rootView, id);
      if (secondaryImage == null) {
        break missingId;
      }
      id = R.id.a6s;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }
      id = R.id.a7f;
      TextView rankText = ViewBindings.findChildViewById(rootView, id);
      if (rankText == null) {
        break missingId;
      }
      id = R.id.a8r;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }
      // rootView is cast only after all six children are found, so a root of another type fails
      // here with ClassCastException, not with the missing-view message.
      return new ItemTopFansMoreBinding((ConstraintLayout) rootView, drawView, primaryImage,
          secondaryImage, nameText, rankText, valueText);
    }
    // Example: if drawView is found but no child carries R.id.ok, id still holds R.id.ok, so the
    // message names that resource in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
