/*
 * Binds a ConstraintLayout holding a BookTagView, a Fresco cover image and a divider view. inflate
 * creates the layout from its resource and passes it to bind, which finds the three children in
 * that order and either returns the binding or throws a NullPointerException naming the first
 * missing id.
 */
package com.valvovia.canread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valvovia.canread.widget.BookTagView;
import com.valvovia.yaread.R;
import com.facebook.drawee.view.SimpleDraweeView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutFirstChapterItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as the project's BookTagView, so bind's cast throws ClassCastException if another view
   * type sits under tagView.
   */
  @NonNull
  public final BookTagView tagView;

  @NonNull
  public final SimpleDraweeView coverImage;

  @NonNull
  public final View divider;

  public LayoutFirstChapterItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull BookTagView tagView, @NonNull SimpleDraweeView coverImage, @NonNull View divider) {
    this.rootView = rootView;
    this.tagView = tagView;
    this.coverImage = coverImage;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFirstChapterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFirstChapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so parent only provides layout params; attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.firstChapterItem, parent, false);
    if (attachToParent) {
      // The view joins parent before bind runs, so it stays attached even if bind throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFirstChapterItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tagView;
      BookTagView tagView = (BookTagView) ViewBindings.findChildViewById(rootView, id);
      if (tagView == null) {
        break missingId;
      }

      id = R.id.coverImage;
      SimpleDraweeView coverImage = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; otherwise this cast fails after all three lookups
      // have succeeded.
      return new LayoutFirstChapterItemBinding((ConstraintLayout) rootView, tagView, coverImage,
          divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
