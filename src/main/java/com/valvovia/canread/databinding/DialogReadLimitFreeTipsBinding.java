/*
 * Binds R.layout.c7 and exposes a Button found under e5 and a LinearLayout found under ry, both
 * below a ConstraintLayout root. bind looks these up in that order and throws for the first one
 * missing; inflate inflates the layout and delegates to bind.
 */
package com.valvovia.canread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valvovia.yaread.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogReadLimitFreeTipsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final LinearLayout tipsLayout;

  public DialogReadLimitFreeTipsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button confirmButton, @NonNull LinearLayout tipsLayout) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.tipsLayout = tipsLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReadLimitFreeTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReadLimitFreeTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and attached below only when asked, which needs a non-null
    // parent in that case.
    View root = inflater.inflate(R.layout.c7, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReadLimitFreeTipsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.e5;
      // Only descendants are searched; if e5 is missing, the exception names e5 even when ry is
      // missing too.
      Button confirmButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.ry;
      LinearLayout tipsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (tipsLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, since the cast comes
      // after both lookups.
      return new DialogReadLimitFreeTipsBinding((ConstraintLayout) rootView, confirmButton,
          tipsLayout);
    }
    // The break leaves id at the failed lookup, whose resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
