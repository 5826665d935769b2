/*
 * Resolves the R.layout.d6 layout: a ConstraintLayout root with a CanreadSimpleDrawView and a
 * TextView, which bind looks up by ID in that order and which both inflate methods reach through
 * bind.
 */
package com.valvovia.canread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valvovia.canread.widget.CanreadSimpleDrawView;
import com.valvovia.yaread.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemBannerConstraintBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CanreadSimpleDrawView imv;

  @NonNull
  public final TextView tv;

  public ItemBannerConstraintBinding(@NonNull ConstraintLayout rootView,
      @NonNull CanreadSimpleDrawView imv, @NonNull TextView tv) {
    this.rootView = rootView;
    this.imv = imv;
    this.tv = tv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBannerConstraintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBannerConstraintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Leaving attachToParent false keeps the return value the layout root; parent only lends
    // layout params.
    View root = inflater.inflate(R.layout.d6, parent, false);
    if (attachToParent) {
      // Only on this path is parent used directly, so it must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBannerConstraintBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If R.id.ym is absent, the search stops there and R.id.a8a is never looked up; the
      // exception names R.id.ym.
      id = R.id.ym;
      CanreadSimpleDrawView imv = ViewBindings.findChildViewById(rootView, id);
      if (imv == null) {
        break missingId;
      }

      id = R.id.a8a;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      // Both children were found; the cast still requires the root to be a ConstraintLayout.
      return new ItemBannerConstraintBinding((ConstraintLayout) rootView, imv, tv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
