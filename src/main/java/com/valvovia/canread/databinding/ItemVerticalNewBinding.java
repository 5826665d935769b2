/*
 * Binds a section layout rooted in a FrameLayout that holds an included title block and a
 * RecyclerView. The inflate overloads pass the new root to bind. bind wraps the title container in
 * a LayoutMallTitleBinding, then looks up the list, throwing with the resource name of whichever
 * is missing first.
 */
package com.valvovia.canread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvovia.yaread.R;

public final class ItemVerticalNewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Nested binding for the included title; its children are reached through it.
   */
  @NonNull
  public final LayoutMallTitleBinding titleBinding;

  @NonNull
  public final RecyclerView recyclerView;

  public ItemVerticalNewBinding(@NonNull FrameLayout rootView,
      @NonNull LayoutMallTitleBinding titleBinding, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.titleBinding = titleBinding;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVerticalNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVerticalNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root for bind. A non-null parent only supplies layout
    // params unless attachToParent asks for addView.
    View root = inflater.inflate(R.layout.f0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVerticalNewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.q_;
      View titleBinding = ViewBindings.findChildViewById(rootView, id);
      if (titleBinding == null) {
        break missingId;
      }
      // Bound before the RecyclerView lookup, so if the list is missing the exception reports
      // R.id.xq after the title has already been wrapped.
      LayoutMallTitleBinding binding_titleBinding = LayoutMallTitleBinding.bind(titleBinding);

      id = R.id.xq;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      // The FrameLayout cast runs only after both lookups succeed.
      return new ItemVerticalNewBinding((FrameLayout) rootView, binding_titleBinding, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
