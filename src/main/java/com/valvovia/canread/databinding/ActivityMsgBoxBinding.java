/*
 * Binds the activity_msg_box layout: a FrameLayout found under R.id.b and a view found under
 * R.id.c that is wrapped by LayoutTitleBarBinding, both under a LinearLayout root. bind checks
 * them in that order and throws naming the first one that is missing. inflate simply feeds a
 * freshly inflated root into bind.
 */
package com.valvovia.canread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valvovia.yaread.R;

public final class ActivityMsgBoxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout b;

  @NonNull
  public final LayoutTitleBarBinding c;

  private ActivityMsgBoxBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout b, @NonNull LayoutTitleBarBinding c) {
    this.rootView = rootView;
    this.b = b;
    this.c = c;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMsgBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMsgBoxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_msg_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMsgBoxBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The FrameLayout is looked up before the title bar, so a layout missing both reports
      // R.id.b.
      id = R.id.b;
      FrameLayout b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.c;
      View cView = ViewBindings.findChildViewById(rootView, id);
      if (cView == null) {
        break missingId;
      }
      LayoutTitleBarBinding c = LayoutTitleBarBinding.bind(cView);

      // The root is cast and the holder built only after both lookups succeed, so a partial
      // binding is never returned.
      return new ActivityMsgBoxBinding((LinearLayout) rootView, b, c);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
