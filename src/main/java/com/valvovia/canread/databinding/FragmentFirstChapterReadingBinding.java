/*
 * Binds fragment_first_chapter_reading, whose root is a CoordinatorLayout, to seven required
 * descendants. inflate creates the tree without attaching it, adds it to the parent only on
 * request, then hands the root to bind. bind resolves the seven ids in declaration order and
 * builds the holder only when all of them are found. getRoot returns the CoordinatorLayout itself.
 */
package com.valvovia.canread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valvovia.readbook.ui.RefreshFooterLayout;
import com.valvovia.widget.EmptyLayout;
import com.valvovia.yaread.R;

public final class FragmentFirstChapterReadingBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout b;

  @NonNull
  public final EmptyLayout e;

  @NonNull
  public final RefreshFooterLayout f;

  @NonNull
  public final NestedScrollView g;

  @NonNull
  public final SmartRefreshLayout h;

  @NonNull
  public final ViewPager2 i;

  @NonNull
  public final ViewPager2 j;

  private FragmentFirstChapterReadingBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout b, @NonNull EmptyLayout e, @NonNull RefreshFooterLayout f, @NonNull NestedScrollView g, @NonNull SmartRefreshLayout h, @NonNull ViewPager2 i, @NonNull ViewPager2 j) {
    this.rootView = rootView;
    this.b = b;
    this.e = e;
    this.f = f;
    this.g = g;
    this.h = h;
    this.i = i;
    this.j = j;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFirstChapterReadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller is responsible for placing the
    // returned root in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFirstChapterReadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // A non-null parent with attachToRoot false still lets the inflater build layout params suited
    // to the parent, while the return value stays the layout's own root.
    View root = inflater.inflate(R.layout.fragment_first_chapter_reading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFirstChapterReadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookups run b, e, f, g, h, i, j in this order. The first one that returns null stops
      // the search, and id keeps that view's id for the message.
      id = R.id.b;
      AppBarLayout b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.e;
      EmptyLayout e = ViewBindings.findChildViewById(rootView, id);
      if (e == null) {
        break missingId;
      }

      id = R.id.f;
      RefreshFooterLayout f = ViewBindings.findChildViewById(rootView, id);
      if (f == null) {
        break missingId;
      }

      id = R.id.g;
      NestedScrollView g = ViewBindings.findChildViewById(rootView, id);
      if (g == null) {
        break missingId;
      }

      id = R.id.h;
      SmartRefreshLayout h = ViewBindings.findChildViewById(rootView, id);
      if (h == null) {
        break missingId;
      }

      id = R.id.i;
      ViewPager2 i = ViewBindings.findChildViewById(rootView, id);
      if (i == null) {
        break missingId;
      }

      // This is the last lookup. Reaching the constructor call below means all seven ids resolved
      // under rootView.
      id = R.id.j;
      ViewPager2 j = ViewBindings.findChildViewById(rootView, id);
      if (j == null) {
        break missingId;
      }

      return new FragmentFirstChapterReadingBinding((CoordinatorLayout) rootView, b, e, f, g, h, i, j);
    }
    // If id is not a defined resource, getResourceName throws Resources.NotFoundException instead
    // of the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
