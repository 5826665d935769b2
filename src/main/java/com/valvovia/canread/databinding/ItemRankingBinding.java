/*
 * Binds a LinearLayout-rooted layout that combines indicator dots, a nested scrollable view, a
 * ViewPager2 and two included sub-layouts. For each included sub-layout, bind finds its root view
 * by id and hands it to that sub-layout's own binding class, so this object holds nested binding
 * objects instead of raw views. A view missing from this layout ends binding with a
 * NullPointerException naming its id.
 */
package com.valvovia.canread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.valvovia.canread.main.mall.mall_tag.NestedScrollableView;
import com.valvovia.canread.widget.IndicatorDots;
import com.valvovia.yaread.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemRankingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final IndicatorDots indicatorDots;

  /**
   * A nested binding, built by LayoutMallTitleBinding.bind from the view found under R.id.q_.
   */
  @NonNull
  public final LayoutMallTitleBinding mallTitle;

  @NonNull
  public final ItemRankingOneColumnsBinding oneColumns;

  @NonNull
  public final NestedScrollableView nestedScrollable;

  @NonNull
  public final ViewPager2 pager;

  public ItemRankingBinding(@NonNull LinearLayout rootView,
      @NonNull IndicatorDots indicatorDots, @NonNull LayoutMallTitleBinding mallTitle,
      @NonNull ItemRankingOneColumnsBinding oneColumns,
      @NonNull NestedScrollableView nestedScrollable, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.indicatorDots = indicatorDots;
    this.mallTitle = mallTitle;
    this.oneColumns = oneColumns;
    this.nestedScrollable = nestedScrollable;
    this.pager = pager;
  }

  @NonNull
  public static ItemRankingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ht;
      IndicatorDots indicatorDots = ViewBindings.findChildViewById(rootView, id);
      if (indicatorDots == null) {
        break missingId;
      }

      id = R.id.q_;
      // Looked up as a plain View, since only the nested binding needs the concrete type.
      View mallTitle = ViewBindings.findChildViewById(rootView, id);
      if (mallTitle == null) {
        break missingId;
      }
      // The nested bind runs immediately, before the remaining ids of this layout are checked.
      LayoutMallTitleBinding binding_mallTitle = LayoutMallTitleBinding.bind(mallTitle);

      id = R.id.sr;
      View oneColumns = ViewBindings.findChildViewById(rootView, id);
      if (oneColumns == null) {
        break missingId;
      }
      // ItemRankingOneColumnsBinding.bind throws its own NullPointerException naming the first
      // inner view that is missing, and casts the view to ConstraintLayout, so the view under
      // R.id.sr must be a ConstraintLayout.
      ItemRankingOneColumnsBinding binding_oneColumns = ItemRankingOneColumnsBinding.bind(oneColumns);

      id = R.id.vj;
      NestedScrollableView nestedScrollable = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollable == null) {
        break missingId;
      }

      id = R.id.ab9;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after every lookup and nested bind has
      // succeeded.
      return new ItemRankingBinding((LinearLayout) rootView, indicatorDots, binding_mallTitle,
          binding_oneColumns, nestedScrollable, pager);
    }
    // Reached only by a break from this method's own lookups, so a failure inside a nested bind
    // never gets here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemRankingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRankingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies matching layout params, and attachment is handled below.
    View root = inflater.inflate(R.layout.ea, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }
}
