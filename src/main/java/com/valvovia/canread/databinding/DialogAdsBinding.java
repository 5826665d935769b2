/*
 * Holds typed references to the twelve views of R.layout.bn: two images, a DrawScrollview, three
 * linear layouts, two text views, a plain separator view and two pagers of different classes. bind
 * checks the eleven children in a fixed order and throws a NullPointerException naming the first
 * absent one. The FrameLayout root is cast only once all have been found. Both inflate overloads
 * go through bind, so a binding exists only when every view is present.
 */
package com.valvovia.canread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvovia.canread.detail.AppViewPager;
import com.valvovia.canread.widget.CompViewPager;
import com.valvovia.canread.widget.DrawScrollview;
import com.valvovia.yaread.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogAdsBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final DrawScrollview scrollView;

  @NonNull
  public final LinearLayout firstLinear;

  @NonNull
  public final LinearLayout secondLinear;

  @NonNull
  public final LinearLayout thirdLinear;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final View separatorView;

  @NonNull
  public final AppViewPager appPager;

  @NonNull
  public final CompViewPager compPager;

  public DialogAdsBinding(@NonNull FrameLayout rootLayout, @NonNull ImageView firstImage,
      @NonNull ImageView secondImage, @NonNull DrawScrollview scrollView,
      @NonNull LinearLayout firstLinear, @NonNull LinearLayout secondLinear,
      @NonNull LinearLayout thirdLinear, @NonNull TextView firstText, @NonNull TextView secondText,
      @NonNull View separatorView, @NonNull AppViewPager appPager,
      @NonNull CompViewPager compPager) {
    this.rootLayout = rootLayout;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.scrollView = scrollView;
    this.firstLinear = firstLinear;
    this.secondLinear = secondLinear;
    this.thirdLinear = thirdLinear;
    this.firstText = firstText;
    this.secondText = secondText;
    this.separatorView = separatorView;
    this.appPager = appPager;
    this.compPager = compPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DialogAdsBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: nothing is attached and the root gets no parent-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done explicitly after inflation so bind always receives the inflated root;
    // attachToParent true with a null parent throws from addView.
    View root = inflater.inflate(R.layout.bn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAdsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // R.id.nh is also bound as an ImageView by DialogBookRateUsBinding and
      // DialogDownloadBinding; each lookup searches only below this root.
      id = R.id.nh;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.nj;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      // In DialogDownloadBinding the same R.id.qt is typed as a LinearLayout, so the field type
      // depends on which layout is bound, not on the id.
      id = R.id.qt;
      DrawScrollview scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.r0;
      LinearLayout firstLinear = ViewBindings.findChildViewById(rootView, id);
      if (firstLinear == null) {
        break missingId;
      }

      id = R.id.rb;
      LinearLayout secondLinear = ViewBindings.findChildViewById(rootView, id);
      if (secondLinear == null) {
        break missingId;
      }

      id = R.id.rl;
      LinearLayout thirdLinear = ViewBindings.findChildViewById(rootView, id);
      if (thirdLinear == null) {
        break missingId;
      }

      id = R.id.a6x;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.a7u;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      // Typed as plain View, so any view class under R.id.a_r satisfies this check.
      id = R.id.a_r;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      // The two pager ids are checked in order ab6 then ab7, and their fields use different
      // classes, AppViewPager and CompViewPager.
      id = R.id.ab6;
      AppViewPager appPager = ViewBindings.findChildViewById(rootView, id);
      if (appPager == null) {
        break missingId;
      }

      // Worked case: if every view except this one exists, ten lookups pass, id is left at
      // R.id.ab7, and the exception names that id.
      id = R.id.ab7;
      CompViewPager compPager = ViewBindings.findChildViewById(rootView, id);
      if (compPager == null) {
        break missingId;
      }

      return new DialogAdsBinding((FrameLayout) rootView, firstImage, secondImage, scrollView,
          firstLinear, secondLinear, thirdLinear, firstText, secondText, separatorView, appPager,
          compPager);
    }
    // getResourceName maps the numeric id back to its resource name for the message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
