/*
 * Binds layout R.layout.dg to a ConstraintLayout root, an ImageView and a SimpleDraweeView.
 * inflate creates the tree and delegates to bind. bind searches for the two children in a fixed
 * order and stops at the first one that is missing.
 */
package com.valvovia.canread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvovia.yaread.R;
import com.facebook.drawee.view.SimpleDraweeView;

public final class ItemFeedbackPictureBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView pictureView;

  @NonNull
  public final SimpleDraweeView photoView;

  public ItemFeedbackPictureBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView pictureView, @NonNull SimpleDraweeView photoView) {
    this.rootView = rootView;
    this.pictureView = pictureView;
    this.photoView = photoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedbackPictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedbackPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here only supplies layout params. The view is added by hand when
    // attachToParent is true, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.dg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedbackPictureBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run R.id.nq first, then R.id.yp. If both are missing, only R.id.nq is reported.
    missingId: {
      id = R.id.nq;
      ImageView pictureView = ViewBindings.findChildViewById(rootView, id);
      if (pictureView == null) {
        break missingId;
      }

      id = R.id.yp;
      SimpleDraweeView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a ConstraintLayout. Any other root type
      // throws ClassCastException here instead of the missing-view error.
      return new ItemFeedbackPictureBinding((ConstraintLayout) rootView, pictureView, photoView);
    }
    // getResourceName turns the numeric id left by the break into a readable resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
