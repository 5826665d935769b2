/*
 * Builds a typed holder for a layout with a FrameLayout root and three required children: two
 * FrameLayouts and a NetErrorLayout. inflate produces the root and hands it to bind. bind checks
 * each id in a fixed order, then builds the holder or throws, naming the first missing id.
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

public final class FragmentRewardBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * contentFrame comes from R.id.jd and frameLayout from R.id.jx; both are FrameLayouts, so
   * swapping them in the constructor call would still compile.
   */
  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final NetErrorLayout netErrorLayout;

  public FragmentRewardBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout contentFrame,
      @NonNull FrameLayout frameLayout, @NonNull NetErrorLayout netErrorLayout) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.frameLayout = frameLayout;
    this.netErrorLayout = netErrorLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false lets the parent set the root's layout params while the add below
    // stays optional.
    View root = inflater.inflate(R.layout.cv, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRewardBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error message.
    int id;
    // Lookups run jd, jx, then v6, so the first absent view in that order is the one reported.
    missingId: {
      id = R.id.jd;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.jx;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      // R.id.v6 is the NetErrorLayout id that FragmentMallTagBinding and FragmentMineBinding also
      // look up.
      id = R.id.v6;
      NetErrorLayout netErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (netErrorLayout == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a root of another type throws a ClassCastException
      // here.
      return new FragmentRewardBinding((FrameLayout) rootView, contentFrame, frameLayout,
          netErrorLayout);
    }
    // Reached only through a break, with id holding the lookup that returned null; getResourceName
    // gives its readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
