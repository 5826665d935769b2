/*
 * Turns layout R.layout.a6 into typed fields: an empty-state layout, a network-error layout, a
 * list inside a SmartRefreshLayout and the R.id.a27 title bar include wrapped as
 * LayoutTitleBarBinding. inflate always hands the tree to bind, which checks the five IDs in order
 * and builds the instance only when all are present. The root must be a ConstraintLayout. The
 * child IDs match ActivityBooksBinding's neighbour ActivityBookBannerDetailBinding, but the layout
 * resource differs.
 */
package com.valvovia.canread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.valvovia.widget.EmptyLayout;
import com.valvovia.widget.NetErrorLayout;
import com.valvovia.yaread.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityBooksBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EmptyLayout emptyLayout;

  @NonNull
  public final NetErrorLayout netErrorLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  /**
   * A nested binding over the included title bar, so its own children are reached through its
   * fields.
   */
  @NonNull
  public final LayoutTitleBarBinding titleBar;

  public ActivityBooksBinding(@NonNull ConstraintLayout rootView,
      @NonNull EmptyLayout emptyLayout, @NonNull NetErrorLayout netErrorLayout,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout smartRefreshLayout,
      @NonNull LayoutTitleBarBinding titleBar) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.netErrorLayout = netErrorLayout;
    this.recyclerView = recyclerView;
    this.smartRefreshLayout = smartRefreshLayout;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBooksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBooksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes LayoutParams here; attaching is done below only when asked, and then
    // parent must be non-null.
    View root = inflater.inflate(R.layout.a6, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBooksBinding bind(@NonNull View rootView) {
    // Set before each lookup so the exception can name the exact ID that was missing.
    int id;
    missingId: {
      id = R.id.ij;
      EmptyLayout emptyLayout = (EmptyLayout) ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.v6;
      NetErrorLayout netErrorLayout = (NetErrorLayout) ViewBindings.findChildViewById(rootView, id);
      if (netErrorLayout == null) {
        break missingId;
      }

      // Lookups stop at the first null: if R.id.ij and R.id.v6 are found but R.id.xs is not, the
      // message names R.id.xs and R.id.a04 and R.id.a27 go unchecked.
      id = R.id.xs;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.a04;
      SmartRefreshLayout smartRefreshLayout =
          (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.a27;
      View titleBarView = ViewBindings.findChildViewById(rootView, id);
      if (titleBarView == null) {
        break missingId;
      }
      // Built only once the include view is known to exist.
      LayoutTitleBarBinding titleBarBinding = LayoutTitleBarBinding.bind(titleBarView);

      // The cast needs a ConstraintLayout root; any other type fails here with ClassCastException.
      return new ActivityBooksBinding((ConstraintLayout) rootView, emptyLayout, netErrorLayout,
          recyclerView, smartRefreshLayout, titleBarBinding);
    }
    // Runs only after a break and turns the numeric ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
