/*
 * Binds layout R.layout.dk to a ConstraintLayout root and its children: a MirrorImageView, two
 * LinearLayouts, a CustomScrollbarListView, two TextViews and a LastedTimeView. inflate builds the
 * tree, optionally attaches it, and hands it to bind. bind fills container from the root itself
 * and finds the other six views by id in a fixed order. It returns only when all six are present
 * and otherwise throws a NullPointerException naming the first missing one.
 */
package com.valvovia.canread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvovia.canread.main.mall.CustomScrollbarListView;
import com.valvovia.canread.views.LastedTimeView;
import com.valvovia.widget.MirrorImageView;
import com.valvovia.yaread.R;

public final class ItemLayoutCountDownDiscountBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Holds the same object as rootView, because bind sets both from the one root view.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final MirrorImageView coverImageView;

  @NonNull
  public final LinearLayout leftLayout;

  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final CustomScrollbarListView listView;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final TextView originalPriceTextView;

  @NonNull
  public final LastedTimeView countDownView;

  public ItemLayoutCountDownDiscountBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull MirrorImageView coverImageView,
      @NonNull LinearLayout leftLayout, @NonNull LinearLayout rightLayout,
      @NonNull CustomScrollbarListView listView, @NonNull TextView priceTextView,
      @NonNull TextView originalPriceTextView, @NonNull LastedTimeView countDownView) {
    this.rootView = rootView;
    this.container = container;
    this.coverImageView = coverImageView;
    this.leftLayout = leftLayout;
    this.rightLayout = rightLayout;
    this.listView = listView;
    this.priceTextView = priceTextView;
    this.originalPriceTextView = originalPriceTextView;
    this.countDownView = countDownView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLayoutCountDownDiscountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLayoutCountDownDiscountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater derive layout params without attaching. A true
    // attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.dk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLayoutCountDownDiscountBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast first, before any lookup. A root that is not a ConstraintLayout throws
      // ClassCastException before any missing-view check. Because container is the root, it needs
      // no null test.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // id is assigned before each search so the break path can report it. If R.id.om through
      // R.id.a66 are found but R.id.a8a is not, the message names R.id.a8a.
      id = R.id.om;
      MirrorImageView coverImageView = ViewBindings.findChildViewById(rootView, id);
      if (coverImageView == null) {
        break missingId;
      }

      id = R.id.r7;
      LinearLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftLayout == null) {
        break missingId;
      }

      id = R.id.rq;
      LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      id = R.id.xq;
      CustomScrollbarListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.a66;
      TextView priceTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTextView == null) {
        break missingId;
      }

      // originalPriceTextView is found under R.id.a8a, and only after R.id.a66 has already been
      // found.
      id = R.id.a8a;
      TextView originalPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (originalPriceTextView == null) {
        break missingId;
      }

      id = R.id.a_4;
      LastedTimeView countDownView = ViewBindings.findChildViewById(rootView, id);
      if (countDownView == null) {
        break missingId;
      }

      // The root is cast again here for the rootView field, so rootView and container end up as
      // the same object.
      return new ItemLayoutCountDownDiscountBinding((ConstraintLayout) rootView, container,
          coverImageView, leftLayout, rightLayout, listView, priceTextView, originalPriceTextView,
          countDownView);
    }
    // Reached only through a break. id still holds the failed lookup's value, which is resolved to
    // a name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
