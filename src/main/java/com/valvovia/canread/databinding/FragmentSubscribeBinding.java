/*
 * Wraps the R.layout.cx layout, whose FrameLayout root holds two required children, a FrameLayout
 * container and a NetErrorLayout. Both inflate methods funnel into bind, which returns a binding
 * only when both children are present and otherwise throws.
 */
package com.valvovia.canread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvovia.widget.NetErrorLayout;
import com.valvovia.yaread.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentSubscribeBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout containerLayout;

  @NonNull
  public final NetErrorLayout netErrorLayout;

  public FragmentSubscribeBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout containerLayout, @NonNull NetErrorLayout netErrorLayout) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.netErrorLayout = netErrorLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubscribeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubscribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout root instead of parent, while parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.cx, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubscribeBinding bind(@NonNull View rootView) {
    int id;
    // If R.id.jz is missing, the break happens with id still R.id.jz, so the second lookup is
    // never tried and the message names the first.
    missingId: {
      id = R.id.jz;
      FrameLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      // R.id.v6 is the same ID that the shelf and wallet bindings use for their NetErrorLayout.
      id = R.id.v6;
      NetErrorLayout netErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (netErrorLayout == null) {
        break missingId;
      }

      // rootView must be a FrameLayout for this cast to succeed.
      return new FragmentSubscribeBinding((FrameLayout) rootView, containerLayout, netErrorLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
