/*
 * Binds the layout_shelf_time_countdown tree, a FrameLayout root containing a ConstraintLayout and
 * a LastedTimeView, and exposes both as final fields. Both inflate overloads build the view tree
 * and hand it to bind. bind looks up clyMain and then limitCountDown, and throws a
 * NullPointerException with the resource name of whichever is missing first.
 */
package com.valvovia.canread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valvovia.canread.views.LastedTimeView;
import com.valvovia.yaread.R;

public final class LayoutShelfTimeCountdownBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clyMain;

  @NonNull
  public final LastedTimeView limitCountDown;

  private LayoutShelfTimeCountdownBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout clyMain, @NonNull LastedTimeView limitCountDown) {
    this.rootView = rootView;
    this.clyMain = clyMain;
    this.limitCountDown = limitCountDown;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShelfTimeCountdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShelfTimeCountdownBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach false lets parent supply layout params without adding the view. The
    // manual addView that follows runs only when attachToParent is true and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_shelf_time_countdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShelfTimeCountdownBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup so that, after a break, it still identifies the view
    // that failed.
    missingId: {
      id = R.id.clyMain;
      ConstraintLayout clyMain = ViewBindings.findChildViewById(rootView, id);
      if (clyMain == null) {
        break missingId;
      }

      id = R.id.limitCountDown;
      LastedTimeView limitCountDown = ViewBindings.findChildViewById(rootView, id);
      if (limitCountDown == null) {
        break missingId;
      }

      // Reached only when both lookups succeed. The cast requires this layout's root to be a
      // FrameLayout.
      return new LayoutShelfTimeCountdownBinding((FrameLayout) rootView, clyMain, limitCountDown);
    }
    // Example: if limitCountDown is absent, id is R.id.limitCountDown here and the message ends in
    // ":id/limitCountDown".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
