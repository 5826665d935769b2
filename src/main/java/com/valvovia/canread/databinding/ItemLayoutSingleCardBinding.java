/*
 * Binds layout R.layout.dn to a ConstraintLayout root, a nested LayoutMallTitleBinding and a
 * ViewPager2. inflate creates the tree and passes it to bind. bind finds the included title view,
 * wraps it in its own binding, and then looks up the pager. It throws a NullPointerException
 * naming whichever of these two ids is missing first.
 */
package com.valvovia.canread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.valvovia.yaread.R;

public final class ItemLayoutSingleCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * This field is a binding object rather than a view. Its views are reached through its own
   * fields.
   */
  @NonNull
  public final LayoutMallTitleBinding titleBinding;

  @NonNull
  public final ViewPager2 pager;

  public ItemLayoutSingleCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutMallTitleBinding titleBinding, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.titleBinding = titleBinding;
    this.pager = pager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLayoutSingleCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLayoutSingleCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. A true attachToParent then needs a non-null parent.
    View root = inflater.inflate(R.layout.dn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLayoutSingleCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.q_;
      // The title is first located as a plain View so it can be wrapped in its own binding,
      // instead of being cast to a widget type.
      View titleBinding = ViewBindings.findChildViewById(rootView, id);
      if (titleBinding == null) {
        break missingId;
      }
      // This nested bind runs before the pager lookup. Any exception it throws propagates
      // immediately, and R.id.ab5 is never searched.
      LayoutMallTitleBinding binding_titleBinding = LayoutMallTitleBinding.bind(titleBinding);

      id = R.id.ab5;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      return new ItemLayoutSingleCardBinding((ConstraintLayout) rootView, binding_titleBinding,
          pager);
    }
    // id is either R.id.q_ or R.id.ab5, depending on which lookup failed. getResourceName turns it
    // into the name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
