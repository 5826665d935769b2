/*
 * Binds the main entrance screen: a FrameLayout root holding a ViewPager, a tab bar with four tab
 * labels, a reward bonus label, a badge view, a welfare row and a shelf delete label. Callers
 * either inflate through one of the inflate methods or call bind on a tree they already have. Both
 * paths end in bind, which looks up all ten children by id before building the binding, so a
 * binding exists only when every view was found.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import com.valvovia.yaread.R;

public final class ActivityEntranceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ViewPager vpMain;

  @NonNull
  public final LinearLayout llTabBar;

  @NonNull
  public final TextView tvTabMall;

  @NonNull
  public final TextView tvTabShelf;

  @NonNull
  public final TextView tvTabReward;

  @NonNull
  public final TextView tvTabMine;

  @NonNull
  public final TextView tvRewardBonus;

  /**
   * This field is held as a plain View, so a view of any type under this id satisfies the lookup.
   */
  @NonNull
  public final View newPointBadge;

  @NonNull
  public final LinearLayout llWelfare;

  @NonNull
  public final TextView tvShelfDelete;

  private ActivityEntranceBinding(@NonNull FrameLayout rootView, @NonNull ViewPager vpMain, @NonNull LinearLayout llTabBar, @NonNull TextView tvTabMall, @NonNull TextView tvTabShelf, @NonNull TextView tvTabReward, @NonNull TextView tvTabMine, @NonNull TextView tvRewardBonus, @NonNull View newPointBadge, @NonNull LinearLayout llWelfare, @NonNull TextView tvShelfDelete) {
    this.rootView = rootView;
    this.vpMain = vpMain;
    this.llTabBar = llTabBar;
    this.tvTabMall = tvTabMall;
    this.tvTabShelf = tvTabShelf;
    this.tvTabReward = tvTabReward;
    this.tvTabMine = tvTabMine;
    this.tvRewardBonus = tvRewardBonus;
    this.newPointBadge = newPointBadge;
    this.llWelfare = llWelfare;
    this.tvShelfDelete = tvShelfDelete;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEntranceBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEntranceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The false flag makes inflate return the layout's own root, which bind needs; a parent, when
    // given, still supplies its layout params.
    View root = inflater.inflate(R.layout.activity_entrance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEntranceBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first miss, leaving id set to that view's id.
    // With several views absent, the error names only the first in this order, starting with
    // vpMain.
    missingId: {
      id = R.id.vpMain;
      ViewPager vpMain = ViewBindings.findChildViewById(rootView, id);
      if (vpMain == null) {
        break missingId;
      }

      id = R.id.llTabBar;
      LinearLayout llTabBar = ViewBindings.findChildViewById(rootView, id);
      if (llTabBar == null) {
        break missingId;
      }

      id = R.id.tvTabMall;
      TextView tvTabMall = ViewBindings.findChildViewById(rootView, id);
      if (tvTabMall == null) {
        break missingId;
      }

      id = R.id.tvTabShelf;
      TextView tvTabShelf = ViewBindings.findChildViewById(rootView, id);
      if (tvTabShelf == null) {
        break missingId;
      }

      id = R.id.tvTabReward;
      TextView tvTabReward = ViewBindings.findChildViewById(rootView, id);
      if (tvTabReward == null) {
        break missingId;
      }

      id = R.id.tvTabMine;
      TextView tvTabMine = ViewBindings.findChildViewById(rootView, id);
      if (tvTabMine == null) {
        break missingId;
      }

      id = R.id.tvRewardBonus;
      TextView tvRewardBonus = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardBonus == null) {
        break missingId;
      }

      id = R.id.newPointBadge;
      View newPointBadge = ViewBindings.findChildViewById(rootView, id);
      if (newPointBadge == null) {
        break missingId;
      }

      id = R.id.llWelfare;
      LinearLayout llWelfare = ViewBindings.findChildViewById(rootView, id);
      if (llWelfare == null) {
        break missingId;
      }

      id = R.id.tvShelfDelete;
      TextView tvShelfDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvShelfDelete == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast throws if the layout's root is not a
      // FrameLayout.
      return new ActivityEntranceBinding((FrameLayout) rootView, vpMain, llTabBar, tvTabMall, tvTabShelf, tvTabReward, tvTabMine, tvRewardBonus, newPointBadge, llWelfare, tvShelfDelete);
    }
    // getResourceName turns the numeric id into its resource name for the message, and the failure
    // is thrown as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
