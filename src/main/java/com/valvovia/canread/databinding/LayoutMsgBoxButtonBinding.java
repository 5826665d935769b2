/*
 * Binds R.layout.g6, a layout whose only bound view is its root LinearLayout. bind looks up no
 * children, so it cannot fail on a missing id. It fails only on a null root or on a root that is
 * not a LinearLayout.
 */
package com.valvovia.canread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvovia.yaread.R;

import androidx.viewbinding.ViewBinding;

public final class LayoutMsgBoxButtonBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * bind sets this to the root itself, so it always equals rootView for a bound holder.
   */
  @NonNull
  public final LinearLayout buttonContainer;

  public LayoutMsgBoxButtonBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout buttonContainer) {
    this.rootView = rootView;
    this.buttonContainer = buttonContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMsgBoxButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMsgBoxButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the root detached inside inflate; parent, if given, only provides layout params.
    View root = inflater.inflate(R.layout.g6, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMsgBoxButtonBinding bind(@NonNull View rootView) {
    // Casting null would succeed and yield a holder with null fields, so null is rejected here
    // with the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type than LinearLayout throws ClassCastException here.
    LinearLayout buttonContainer = (LinearLayout) rootView;

    return new LayoutMsgBoxButtonBinding((LinearLayout) rootView, buttonContainer);
  }
}
