/*
 * Gives typed access to the welfare section layout, whose root is a ConstraintLayout. That layout
 * holds a mirrored icon, an animated text view and a title and subtitle. It is used on its own
 * through inflate, or as a nested section where LayoutLockViewBinding passes the included view to
 * bind. bind resolves four children in a fixed order, and the root fills both rootView and layout.
 * The first absent child stops binding with a NullPointerException naming its resource id.
 */
package com.valvovia.canread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valvovia.widget.MirrorImageView;
import com.valvovia.widget.ScaleAnimText;
import com.valvovia.yaread.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutLockWelfareBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final MirrorImageView mirrorIcon;

  /**
   * A ScaleAnimText found by id like the others. Its behaviour is defined outside this holder.
   */
  @NonNull
  public final ScaleAnimText animatedText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  public LayoutLockWelfareBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layout, @NonNull MirrorImageView mirrorIcon,
      @NonNull ScaleAnimText animatedText, @NonNull TextView titleText,
      @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.layout = layout;
    this.mirrorIcon = mirrorIcon;
    this.animatedText = animatedText;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLockWelfareBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLockWelfareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced false so that adding to parent happens only in the branch below, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.ft, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLockWelfareBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so that a missing view can be reported by name.
    int id;
    missingId: {
      // When bound from LayoutLockViewBinding, the included view must be a ConstraintLayout or
      // this cast throws ClassCastException.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.px;
      MirrorImageView mirrorIcon = ViewBindings.findChildViewById(rootView, id);
      if (mirrorIcon == null) {
        break missingId;
      }

      id = R.id.a3r;
      // The generic findChildViewById infers ScaleAnimText from the assignment. A view with this
      // id of another type would fail with ClassCastException here.
      ScaleAnimText animatedText = ViewBindings.findChildViewById(rootView, id);
      if (animatedText == null) {
        break missingId;
      }

      id = R.id.a9b;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.a9c;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      return new LayoutLockWelfareBinding((ConstraintLayout) rootView, layout, mirrorIcon,
          animatedText, titleText, subtitleText);
    }
    // Names only the first missing child, since the lookups stop at the first null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
