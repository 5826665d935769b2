/*
 * Turns layout R.layout.a5, whose root is a DrawerLayout, into typed final fields. These include
 * an app bar, a coordinator, a progress widget, images, a scroll view, text views and two
 * ViewPager2 pagers. bind checks sixteen child IDs in order and wraps the R.id.la and R.id.r4
 * includes in their own LayoutShimmerBookInfoBinding and LayoutReadingMenuBinding. It also exposes
 * the root a second time as drawerLayout. Inflation, lookup and the constructor form a single
 * path, and a missing ID stops it with an exception naming that ID.
 */
package com.valvovia.canread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.valvovia.canread.views.DownProgress;
import com.valvovia.widget.MirrorImageView;
import com.valvovia.yaread.R;
import com.google.android.material.appbar.AppBarLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityBookInfoBinding implements ViewBinding {
  @NonNull
  public final DrawerLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final DownProgress downProgress;

  /**
   * Holds the same object as rootView, taken by casting the root rather than by an ID lookup.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  /**
   * A nested binding over the R.id.la include view.
   */
  @NonNull
  public final LayoutShimmerBookInfoBinding shimmerBookInfo;

  @NonNull
  public final ImageView firstImageView;

  @NonNull
  public final MirrorImageView firstMirrorImageView;

  @NonNull
  public final MirrorImageView secondMirrorImageView;

  @NonNull
  public final ImageView secondImageView;

  @NonNull
  public final ImageView thirdImageView;

  /**
   * A nested binding over the R.id.r4 include view, not a View itself.
   */
  @NonNull
  public final LayoutReadingMenuBinding readingMenu;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final TextView secondTextView;

  /**
   * Plain View, so only the presence of R.id.aab is checked, not its class.
   */
  @NonNull
  public final View view;

  @NonNull
  public final ViewPager2 firstViewPager;

  @NonNull
  public final ViewPager2 secondViewPager;

  /**
   * Assigns without checks; through bind, rootView and drawerLayout arrive as the same
   * DrawerLayout.
   */
  public ActivityBookInfoBinding(@NonNull DrawerLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull LinearLayout linearLayout,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull DownProgress downProgress,
      @NonNull DrawerLayout drawerLayout, @NonNull LayoutShimmerBookInfoBinding shimmerBookInfo,
      @NonNull ImageView firstImageView, @NonNull MirrorImageView firstMirrorImageView,
      @NonNull MirrorImageView secondMirrorImageView, @NonNull ImageView secondImageView,
      @NonNull ImageView thirdImageView, @NonNull LayoutReadingMenuBinding readingMenu,
      @NonNull NestedScrollView nestedScrollView, @NonNull TextView firstTextView,
      @NonNull TextView secondTextView, @NonNull View view, @NonNull ViewPager2 firstViewPager,
      @NonNull ViewPager2 secondViewPager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.linearLayout = linearLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.downProgress = downProgress;
    this.drawerLayout = drawerLayout;
    this.shimmerBookInfo = shimmerBookInfo;
    this.firstImageView = firstImageView;
    this.firstMirrorImageView = firstMirrorImageView;
    this.secondMirrorImageView = secondMirrorImageView;
    this.secondImageView = secondImageView;
    this.thirdImageView = thirdImageView;
    this.readingMenu = readingMenu;
    this.nestedScrollView = nestedScrollView;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
    this.view = view;
    this.firstViewPager = firstViewPager;
    this.secondViewPager = secondViewPager;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBookInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the DrawerLayout root is returned detached and without container LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBookInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToRoot false gives the root LayoutParams for that
    // parent. Attaching happens only below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.a5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBookInfoBinding bind(@NonNull View rootView) {
    // Updated before every lookup so, after a break, it names the first view that was not found.
    int id;
    missingId: {
      id = R.id.c1;
      // The four lookups before the drawer cast come first: if R.id.c1, R.id.fa and R.id.gw are
      // found but R.id.hr is not, the message names R.id.hr and the root's type is never tested.
      AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.fa;
      LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.gw;
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.hr;
      DownProgress downProgress = (DownProgress) ViewBindings.findChildViewById(rootView, id);
      if (downProgress == null) {
        break missingId;
      }

      // The root itself becomes the drawer field. If the root is not a DrawerLayout, this throws
      // ClassCastException once the first four lookups have passed, before the remaining IDs are
      // checked.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.la;
      View shimmerView = ViewBindings.findChildViewById(rootView, id);
      if (shimmerView == null) {
        break missingId;
      }
      // Each include is wrapped only after its view is found, so neither nested bind receives
      // null.
      LayoutShimmerBookInfoBinding shimmerBinding = LayoutShimmerBookInfoBinding.bind(shimmerView);

      id = R.id.m2;
      ImageView firstImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (firstImageView == null) {
        break missingId;
      }

      id = R.id.mi;
      MirrorImageView firstMirrorImageView = (MirrorImageView) ViewBindings.findChildViewById(rootView, id);
      if (firstMirrorImageView == null) {
        break missingId;
      }

      id = R.id.mj;
      MirrorImageView secondMirrorImageView = (MirrorImageView) ViewBindings.findChildViewById(rootView, id);
      if (secondMirrorImageView == null) {
        break missingId;
      }

      id = R.id.nj;
      ImageView secondImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (secondImageView == null) {
        break missingId;
      }

      id = R.id.pi;
      ImageView thirdImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (thirdImageView == null) {
        break missingId;
      }

      id = R.id.r4;
      View readingMenuView = ViewBindings.findChildViewById(rootView, id);
      if (readingMenuView == null) {
        break missingId;
      }
      LayoutReadingMenuBinding readingMenuBinding = LayoutReadingMenuBinding.bind(readingMenuView);

      id = R.id.vk;
      NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.a4_;
      TextView firstTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = R.id.a6x;
      TextView secondTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      id = R.id.aab;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The two pagers have neighbouring IDs R.id.ab6 and R.id.ab7 and are checked separately, so
      // a layout with only one still fails, naming R.id.ab7.
      id = R.id.ab6;
      ViewPager2 firstViewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (firstViewPager == null) {
        break missingId;
      }

      id = R.id.ab7;
      ViewPager2 secondViewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (secondViewPager == null) {
        break missingId;
      }

      // rootView and drawerLayout both receive the same root object; the cast repeats the earlier
      // one and cannot fail here.
      return new ActivityBookInfoBinding((DrawerLayout) rootView, appBarLayout, linearLayout,
          coordinatorLayout, downProgress, drawerLayout, shimmerBinding, firstImageView,
          firstMirrorImageView, secondMirrorImageView, secondImageView, thirdImageView,
          readingMenuBinding, nestedScrollView, firstTextView, secondTextView, view,
          firstViewPager, secondViewPager);
    }
    // Reached only via a break; getResourceName supplies the readable ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
