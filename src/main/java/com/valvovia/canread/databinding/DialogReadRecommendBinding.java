/*
 * Binds the dialog_read_recommend layout to six required children found under R.id.b, c, e, f, g
 * and h. Two of these are typed as AppViewPager and CompViewPager. Both inflate overloads finish
 * in bind, which fills the holder only after every lookup succeeds, and a LinearLayout root is
 * required.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valvovia.canread.detail.AppViewPager;
import com.valvovia.canread.widget.CompViewPager;
import com.valvovia.yaread.R;

public final class DialogReadRecommendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView b;

  @NonNull
  public final LinearLayout c;

  @NonNull
  public final ImageView e;

  @NonNull
  public final TextView f;

  @NonNull
  public final AppViewPager g;

  @NonNull
  public final CompViewPager h;

  private DialogReadRecommendBinding(@NonNull LinearLayout rootView, @NonNull ImageView b, @NonNull LinearLayout c, @NonNull ImageView e, @NonNull TextView f, @NonNull AppViewPager g, @NonNull CompViewPager h) {
    this.rootView = rootView;
    this.b = b;
    this.c = c;
    this.e = e;
    this.f = f;
    this.g = g;
    this.h = h;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReadRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReadRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating without attaching keeps root as the layout's own view rather than the parent, so
    // bind searches the right tree.
    View root = inflater.inflate(R.layout.dialog_read_recommend, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReadRecommendBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, and a null result breaks to the exception code; with R.id.g
    // absent, the message names that ID and R.id.h is never searched.
    missingId: {
      id = R.id.b;
      ImageView b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.c;
      LinearLayout c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      id = R.id.e;
      ImageView e = ViewBindings.findChildViewById(rootView, id);
      if (e == null) {
        break missingId;
      }

      id = R.id.f;
      TextView f = ViewBindings.findChildViewById(rootView, id);
      if (f == null) {
        break missingId;
      }

      id = R.id.g;
      // findChildViewById returns the view typed to the declared variable, so a view of another
      // class under this ID would throw ClassCastException here.
      AppViewPager g = ViewBindings.findChildViewById(rootView, id);
      if (g == null) {
        break missingId;
      }

      id = R.id.h;
      CompViewPager h = ViewBindings.findChildViewById(rootView, id);
      if (h == null) {
        break missingId;
      }

      return new DialogReadRecommendBinding((LinearLayout) rootView, b, c, e, f, g, h);
    }
    // Reached only through a break; getResourceName gives the readable resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
