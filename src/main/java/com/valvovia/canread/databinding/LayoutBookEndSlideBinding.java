/*
 * Wraps the layout_book_end_slide layout, exposing only its CoordinatorLayout root and no child
 * views. Both inflate overloads end in bind. bind only rejects null and casts the root, with no
 * per-id lookups.
 */
package com.valvovia.canread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import com.valvovia.yaread.R;

public final class LayoutBookEndSlideBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  private LayoutBookEndSlideBinding(@NonNull CoordinatorLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBookEndSlideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookEndSlideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching is left to the explicit addView below, which runs only for attachToParent true and
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.layout_book_end_slide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookEndSlideBinding bind(@NonNull View rootView) {
    // This explicit check throws a NullPointerException named rootView, because there is no child
    // lookup to fail first.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The root must be a CoordinatorLayout; any other type makes this cast throw.
    return new LayoutBookEndSlideBinding((CoordinatorLayout) rootView);
  }
}
