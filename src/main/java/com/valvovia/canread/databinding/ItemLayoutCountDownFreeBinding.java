/*
 * Binds layout R.layout.dl to a ConstraintLayout root, an ImageView, two LinearLayouts, a
 * CustomScrollbarListView, two TextViews and a LastedTimeView. It uses the same child ids and
 * search order as ItemLayoutCountDownDiscountBinding. Here the R.id.om view is typed as ImageView,
 * and the R.id.a66 and R.id.a8a views are bound as title and description. bind sets container from
 * the root and throws for the first id it cannot find.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvovia.canread.main.mall.CustomScrollbarListView;
import com.valvovia.canread.views.LastedTimeView;
import com.valvovia.yaread.R;

public final class ItemLayoutCountDownFreeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Holds the same object as rootView, because bind assigns both from the root view.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout leftLayout;

  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final CustomScrollbarListView listView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final LastedTimeView countDownView;

  public ItemLayoutCountDownFreeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView imageView,
      @NonNull LinearLayout leftLayout, @NonNull LinearLayout rightLayout,
      @NonNull CustomScrollbarListView listView, @NonNull TextView titleTextView,
      @NonNull TextView descriptionTextView, @NonNull LastedTimeView countDownView) {
    this.rootView = rootView;
    this.container = container;
    this.imageView = imageView;
    this.leftLayout = leftLayout;
    this.rightLayout = rightLayout;
    this.listView = listView;
    this.titleTextView = titleTextView;
    this.descriptionTextView = descriptionTextView;
    this.countDownView = countDownView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLayoutCountDownFreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLayoutCountDownFreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params. Attaching is done below and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.dl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLayoutCountDownFreeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast happens before any lookup, so a wrong root type fails here first. container,
      // being the root, cannot be missing.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // The found view only has to be an ImageView. Any ImageView subclass with this id is
      // accepted.
      id = R.id.om;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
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

      // If R.id.om, R.id.r7 and R.id.rq are found but R.id.xq is not, the break leaves id as
      // R.id.xq. The three later ids are then never searched.
      id = R.id.xq;
      CustomScrollbarListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.a66;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.a8a;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.a_4;
      LastedTimeView countDownView = ViewBindings.findChildViewById(rootView, id);
      if (countDownView == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed. rootView and container are assigned the same
      // root object.
      return new ItemLayoutCountDownFreeBinding((ConstraintLayout) rootView, container, imageView,
          leftLayout, rightLayout, listView, titleTextView, descriptionTextView, countDownView);
    }
    // Resolves the id left by the break into a resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
