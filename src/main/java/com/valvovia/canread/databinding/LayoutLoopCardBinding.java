/*
 * Gives typed access to a card layout holding a title section, two texts, a divider and a
 * ViewPager2 under a ConstraintLayout root. The title section is an included layout, bound by
 * LayoutMallTitleBinding, and exposed as a nested binding. inflate creates the tree and delegates
 * to bind. bind checks the included title first, then the remaining children in order. Any missing
 * view, here or inside the title layout, ends in a NullPointerException naming one id.
 */
package com.valvovia.canread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.valvovia.yaread.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutLoopCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Nested holder built from the included title view; its own fields reach the title and subtitle
   * texts.
   */
  @NonNull
  public final LayoutMallTitleBinding titleBinding;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final View divider;

  /**
   * The pager is only referenced here; adapters and pages are set by the code that uses this
   * binding.
   */
  @NonNull
  public final ViewPager2 pager;

  public LayoutLoopCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutMallTitleBinding titleBinding, @NonNull TextView primaryText,
      @NonNull TextView secondaryText, @NonNull View divider, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.titleBinding = titleBinding;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.divider = divider;
    this.pager = pager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoopCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoopCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false; a requested attach is done below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoopCardBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.q_;
      View titleBinding = ViewBindings.findChildViewById(rootView, id);
      if (titleBinding == null) {
        break missingId;
      }
      // The title layout runs its own checks here. It casts the found view to LinearLayout, and a
      // view missing inside it is reported by that layout's id.
      LayoutMallTitleBinding binding_titleBinding = LayoutMallTitleBinding.bind(titleBinding);

      id = R.id.a6d;
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = R.id.a6e;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = R.id.aa5;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.aal;
      // The type comes from the assignment; a view with this id that is not a ViewPager2 would
      // throw ClassCastException.
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The root is cast only at this point, after every child has been found.
      return new LayoutLoopCardBinding((ConstraintLayout) rootView, binding_titleBinding,
          primaryText, secondaryText, divider, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
