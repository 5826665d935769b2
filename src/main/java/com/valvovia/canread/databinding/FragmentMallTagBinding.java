/*
 * Builds a typed holder for one inflated layout whose root is a FrameLayout, with direct
 * references to its five required child views. One of those children is held as its own nested
 * shimmer binding. Both inflate methods end in bind, which looks up each child once and throws if
 * any is absent, and only then calls the constructor. Every reference is final and set once, so a
 * binding stays tied to the view tree it was built from.
 */
package com.valvovia.canread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.valvovia.widget.EmptyLayout;
import com.valvovia.widget.NetErrorLayout;
import com.valvovia.yaread.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentMallTagBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final EmptyLayout emptyLayout;

  /**
   * Held as a child binding rather than a raw view; bind builds it by calling
   * LayoutShimmerMallContentBinding.bind on the view found under R.id.lb.
   */
  @NonNull
  public final LayoutShimmerMallContentBinding shimmerContent;

  @NonNull
  public final NetErrorLayout netErrorLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  public FragmentMallTagBinding(@NonNull FrameLayout rootView,
      @NonNull EmptyLayout emptyLayout, @NonNull LayoutShimmerMallContentBinding shimmerContent,
      @NonNull NetErrorLayout netErrorLayout, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.shimmerContent = shimmerContent;
    this.netErrorLayout = netErrorLayout;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMallTagBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root gets no layout params from a container, and the
    // caller must add it somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMallTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that suit it; attaching is
    // always false here and done by hand below, so both paths reach bind the same way.
    View root = inflater.inflate(R.layout.cr, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMallTagBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error message.
    int id;
    // Lookups run in a fixed order starting with R.id.ij, so when several views are absent the
    // exception names the first one in this sequence.
    missingId: {
      id = R.id.ij;
      EmptyLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.lb;
      View shimmerContent = ViewBindings.findChildViewById(rootView, id);
      if (shimmerContent == null) {
        break missingId;
      }
      // The nested binding is built as soon as its view is found, so a failure inside it surfaces
      // before the later lookups run.
      LayoutShimmerMallContentBinding binding_shimmerContent = LayoutShimmerMallContentBinding.bind(shimmerContent);

      id = R.id.v6;
      NetErrorLayout netErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (netErrorLayout == null) {
        break missingId;
      }

      id = R.id.xq;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.zy;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a root of any other type throws a ClassCastException
      // here even when all children were found.
      return new FragmentMallTagBinding((FrameLayout) rootView, emptyLayout, binding_shimmerContent,
          netErrorLayout, recyclerView, refreshLayout);
    }
    // Reached only through a break, with id still holding the lookup that returned null;
    // getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
