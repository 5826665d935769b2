/*
 * Binds the activity_start_up layout, a FrameLayout root holding an ImageView banner, a
 * LinearLayout skip area and a TextView countdown. inflate builds those views and passes the root
 * to bind, which finds the three children by ID in order and throws if any is missing.
 */
package com.valvovia.canread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valvovia.yaread.R;

public final class ActivityStartUpBinding implements ViewBinding {
  /**
   * The root is a FrameLayout, so getRoot returns that type and bind casts to it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBanner;

  @NonNull
  public final LinearLayout layoutSkip;

  @NonNull
  public final TextView tvCountdown;

  private ActivityStartUpBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBanner, @NonNull LinearLayout layoutSkip, @NonNull TextView tvCountdown) {
    this.rootView = rootView;
    this.ivBanner = ivBanner;
    this.layoutSkip = layoutSkip;
    this.tvCountdown = tvCountdown;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStartUpBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, the only combination that needs no
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStartUpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_start_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStartUpBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run banner, then skip area, then countdown. On failure id keeps the ID being
      // searched, so the message names that view.
      id = R.id.ivBanner;
      ImageView ivBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner == null) {
        break missingId;
      }

      id = R.id.layoutSkip;
      LinearLayout layoutSkip = ViewBindings.findChildViewById(rootView, id);
      if (layoutSkip == null) {
        break missingId;
      }

      id = R.id.tvCountdown;
      TextView tvCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdown == null) {
        break missingId;
      }

      return new ActivityStartUpBinding((FrameLayout) rootView, ivBanner, layoutSkip, tvCountdown);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Runs after the labeled block ends, so this line is reached only when a break occurred, never
    // after a successful return.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
