/*
 * Wraps the layout_book_end layout, whose binding exposes only its ConstraintLayout root and no
 * child views. bind therefore performs no id lookups. It rejects only a null view and casts the
 * root.
 */
package com.valvovia.canread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.valvovia.yaread.R;

public final class LayoutBookEndBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private LayoutBookEndBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBookEndBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookEndBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches. addView below does when asked, so a null parent with
    // attachToParent true fails there.
    View root = inflater.inflate(R.layout.layout_book_end, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookEndBinding bind(@NonNull View rootView) {
    // With no children to resolve, this null check is the only validation before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The cast throws ClassCastException if the root is not a ConstraintLayout.
    return new LayoutBookEndBinding((ConstraintLayout) rootView);
  }
}
