/*
 * Binds the dialog_main layout, whose root is a FrameLayout, to ivBanner, a SimpleDraweeView, and
 * ivClose, an ImageView. inflate builds and optionally attaches the tree, then bind finds both
 * children by ID and returns the holder, or throws naming the first missing ID.
 */
package com.valvovia.canread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvovia.yaread.R;

public final class DialogMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SimpleDraweeView ivBanner;

  @NonNull
  public final ImageView ivClose;

  private DialogMainBinding(@NonNull FrameLayout rootView, @NonNull SimpleDraweeView ivBanner, @NonNull ImageView ivClose) {
    this.rootView = rootView;
    this.ivBanner = ivBanner;
    this.ivClose = ivClose;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is applied only after inflating detached, so root stays the layout's own top
    // view.
    View root = inflater.inflate(R.layout.dialog_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_banner;
      SimpleDraweeView ivBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // ClassCastException follows if the view passed to bind is not a FrameLayout.
      return new DialogMainBinding((FrameLayout) rootView, ivBanner, ivClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
