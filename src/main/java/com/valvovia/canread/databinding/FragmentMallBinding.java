/*
 * Binds fragment_mall, whose ConstraintLayout root holds eleven required children, one of them an
 * included layout wrapped in its own binding. bind looks them up in field order and passes the
 * included view to LayoutShimmerMallContentBinding.bind before continuing; only after all lookups
 * does it build the holder. Several lookups use ids whose names differ from their field names (t1,
 * a0l, o4, p2), so a field name is not the key into the layout.
 */
package com.valvovia.canread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import com.opensource.svgaplayer.SVGAImageView;
import com.valvovia.canread.views.FastReadingView;
import com.valvovia.widget.EmptyLayout;
import com.valvovia.widget.NetErrorLayout;
import com.valvovia.yaread.R;

public final class FragmentMallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SVGAImageView mallIvGift;

  @NonNull
  public final ConstraintLayout clyTaskEntrance;

  @NonNull
  public final ImageView ivInboxEntrance;

  /**
   * The field is typed as plain View, so any widget carrying that id satisfies the lookup and no
   * narrower type is checked.
   */
  @NonNull
  public final View ivInboxNewPoint;

  @NonNull
  public final TabLayout tbFragment;

  @NonNull
  public final ViewPager2 vp2Fragment;

  @NonNull
  public final NetErrorLayout netErrorView;

  @NonNull
  public final EmptyLayout emptyView;

  @NonNull
  public final FastReadingView cfvReadBook;

  /**
   * Holds the binding object made for the included layout rather than the included view itself.
   */
  @NonNull
  public final LayoutShimmerMallContentBinding shvShimmerMallPage;

  @NonNull
  public final View searchView;

  /**
   * The constructor is private, so instances come only from bind after its null checks.
   */
  private FragmentMallBinding(@NonNull ConstraintLayout rootView, @NonNull SVGAImageView mallIvGift, @NonNull ConstraintLayout clyTaskEntrance, @NonNull ImageView ivInboxEntrance, @NonNull View ivInboxNewPoint, @NonNull TabLayout tbFragment, @NonNull ViewPager2 vp2Fragment, @NonNull NetErrorLayout netErrorView, @NonNull EmptyLayout emptyView, @NonNull FastReadingView cfvReadBook, @NonNull LayoutShimmerMallContentBinding shvShimmerMallPage, @NonNull View searchView) {
    this.rootView = rootView;
    this.mallIvGift = mallIvGift;
    this.clyTaskEntrance = clyTaskEntrance;
    this.ivInboxEntrance = ivInboxEntrance;
    this.ivInboxNewPoint = ivInboxNewPoint;
    this.tbFragment = tbFragment;
    this.vp2Fragment = vp2Fragment;
    this.netErrorView = netErrorView;
    this.emptyView = emptyView;
    this.cfvReadBook = cfvReadBook;
    this.shvShimmerMallPage = shvShimmerMallPage;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating detached keeps the return value as the ConstraintLayout root; attaching, if
    // requested, is done by addView afterwards.
    View root = inflater.inflate(R.layout.fragment_mall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMallBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup uses R.id.t1 for mallIvGift. A missing view is therefore reported under t1's
      // resource name, not under mallIvGift.
      id = R.id.t1;
      SVGAImageView mallIvGift = ViewBindings.findChildViewById(rootView, id);
      if (mallIvGift == null) {
        break missingId;
      }

      // The lookup uses R.id.a0l for clyTaskEntrance, and R.id.o4 for ivInboxEntrance follows the
      // same pattern.
      id = R.id.a0l;
      ConstraintLayout clyTaskEntrance = ViewBindings.findChildViewById(rootView, id);
      if (clyTaskEntrance == null) {
        break missingId;
      }

      id = R.id.o4;
      ImageView ivInboxEntrance = ViewBindings.findChildViewById(rootView, id);
      if (ivInboxEntrance == null) {
        break missingId;
      }

      id = R.id.ivInboxNewPoint;
      View ivInboxNewPoint = ViewBindings.findChildViewById(rootView, id);
      if (ivInboxNewPoint == null) {
        break missingId;
      }

      id = R.id.tbFragment;
      TabLayout tbFragment = ViewBindings.findChildViewById(rootView, id);
      if (tbFragment == null) {
        break missingId;
      }

      id = R.id.vp2Fragment;
      ViewPager2 vp2Fragment = ViewBindings.findChildViewById(rootView, id);
      if (vp2Fragment == null) {
        break missingId;
      }

      id = R.id.netErrorView;
      NetErrorLayout netErrorView = ViewBindings.findChildViewById(rootView, id);
      if (netErrorView == null) {
        break missingId;
      }

      id = R.id.emptyView;
      EmptyLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.cfvReadBook;
      FastReadingView cfvReadBook = ViewBindings.findChildViewById(rootView, id);
      if (cfvReadBook == null) {
        break missingId;
      }

      id = R.id.shvShimmerMallPage;
      // The included view is checked for null here, before it goes to the nested bind.
      View shvShimmerMallPageView = ViewBindings.findChildViewById(rootView, id);
      if (shvShimmerMallPageView == null) {
        break missingId;
      }
      // Any exception this nested bind raises is not converted into the missing-id message below.
      // It propagates out of this method, and searchView is then never looked up.
      LayoutShimmerMallContentBinding shvShimmerMallPage = LayoutShimmerMallContentBinding.bind(shvShimmerMallPageView);

      // The last lookup uses R.id.p2 for searchView, typed as plain View.
      id = R.id.p2;
      View searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ConstraintLayout; any other type throws
      // ClassCastException here.
      return new FragmentMallBinding((ConstraintLayout) rootView, mallIvGift, clyTaskEntrance, ivInboxEntrance, ivInboxNewPoint, tbFragment, vp2Fragment, netErrorView, emptyView, cfvReadBook, shvShimmerMallPage, searchView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, so id names the first null lookup among the ten direct
    // searches.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
