/*
 * Binds the layout_top_fans_list tree, a FrameLayout root with two LinearLayouts, a TextView count
 * and two RecyclerViews, to final fields. Both inflate overloads call bind on the inflated root.
 * bind checks all five ids before constructing the binding, so a returned instance has every field
 * non-null.
 */
package com.valvovia.canread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valvovia.yaread.R;

public final class LayoutTopFansListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout lyFansList;

  @NonNull
  public final TextView tvFansCount;

  /**
   * rvTopFans and rvMoreFans are distinct RecyclerViews under separate ids. Each needs its own
   * adapter and layout manager, set by the caller, since bind sets up neither.
   */
  @NonNull
  public final RecyclerView rvTopFans;

  @NonNull
  public final RecyclerView rvMoreFans;

  @NonNull
  public final LinearLayout llySentCount;

  private LayoutTopFansListBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout lyFansList, @NonNull TextView tvFansCount, @NonNull RecyclerView rvTopFans, @NonNull RecyclerView rvMoreFans, @NonNull LinearLayout llySentCount) {
    this.rootView = rootView;
    this.lyFansList = lyFansList;
    this.tvFansCount = tvFansCount;
    this.rvTopFans = rvTopFans;
    this.rvMoreFans = rvMoreFans;
    this.llySentCount = llySentCount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTopFansListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTopFansListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false defers attachment. The root is added to parent only if attachToParent is true,
    // and parent must then be non-null.
    View root = inflater.inflate(R.layout.layout_top_fans_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTopFansListBinding bind(@NonNull View rootView) {
    int id;
    // The order is lyFansList, tvFansCount, rvTopFans, rvMoreFans, llySentCount. The first one
    // missing ends the block, and later ones are not checked.
    missingId: {
      id = R.id.lyFansList;
      LinearLayout lyFansList = ViewBindings.findChildViewById(rootView, id);
      if (lyFansList == null) {
        break missingId;
      }

      id = R.id.tvFansCount;
      TextView tvFansCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFansCount == null) {
        break missingId;
      }

      id = R.id.rvTopFans;
      RecyclerView rvTopFans = ViewBindings.findChildViewById(rootView, id);
      if (rvTopFans == null) {
        break missingId;
      }

      id = R.id.rvMoreFans;
      RecyclerView rvMoreFans = ViewBindings.findChildViewById(rootView, id);
      if (rvMoreFans == null) {
        break missingId;
      }

      id = R.id.llySentCount;
      LinearLayout llySentCount = ViewBindings.findChildViewById(rootView, id);
      if (llySentCount == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root. A different root type throws ClassCastException
      // after all lookups have passed.
      return new LayoutTopFansListBinding((FrameLayout) rootView, lyFansList, tvFansCount, rvTopFans, rvMoreFans, llySentCount);
    }
    // Example: a layout lacking rvMoreFans yields a message ending in ":id/rvMoreFans".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
