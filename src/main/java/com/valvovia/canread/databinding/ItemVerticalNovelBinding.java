/*
 * Binds a list-item layout rooted in a ConstraintLayout with a tag view, an image view and three
 * text views. Both inflate overloads end in bind, which checks each child in a fixed order and
 * builds the instance only when all are found. A missing child raises a NullPointerException
 * naming the first absent id. contentLayout is not a separate child but the root view itself.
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

import com.valvovia.canread.widget.BookTagView;
import com.valvovia.canread.widget.CanreadSimpleDrawView;
import com.valvovia.yaread.R;

public final class ItemVerticalNovelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BookTagView tagView;

  /**
   * The same object as rootView; bind fills both fields from the one root view.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final CanreadSimpleDrawView drawView;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final TextView tertiaryText;

  /**
   * Stores the arguments unchecked; only bind ensures that every field is non-null.
   */
  public ItemVerticalNovelBinding(@NonNull ConstraintLayout rootView,
      @NonNull BookTagView tagView, @NonNull ConstraintLayout contentLayout,
      @NonNull CanreadSimpleDrawView drawView, @NonNull TextView primaryText,
      @NonNull TextView secondaryText, @NonNull TextView tertiaryText) {
    this.rootView = rootView;
    this.tagView = tagView;
    this.contentLayout = contentLayout;
    this.drawView = drawView;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.tertiaryText = tertiaryText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVerticalNovelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVerticalNovelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching so bind receives its root. attachToParent true
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.f1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVerticalNovelBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.d5;
      BookTagView tagView = ViewBindings.findChildViewById(rootView, id);
      if (tagView == null) {
        break missingId;
      }
      // The root is cast after the tag lookup, so a root of another type passes the first check
      // and then throws ClassCastException here instead of the missing-view message.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.yo;
      CanreadSimpleDrawView drawView = ViewBindings.findChildViewById(rootView, id);
      if (drawView == null) {
        break missingId;
      }
      id = R.id.a49;
      // The assignment casts the found view, so a non-TextView with this id throws
      // ClassCastException.
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }
      id = R.id.a7w;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }
      id = R.id.a8a;
      TextView tertiaryText = ViewBindings.findChildViewById(rootView, id);
      if (tertiaryText == null) {
        break missingId;
      }
      return new ItemVerticalNovelBinding((ConstraintLayout) rootView, tagView, contentLayout,
          drawView, primaryText, secondaryText, tertiaryText);
    }
    // Example: with the tag and draw views present but R.id.a49 absent, id still holds R.id.a49
    // and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
