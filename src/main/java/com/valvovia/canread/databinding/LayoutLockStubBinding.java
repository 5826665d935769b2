/*
 * Binds the fp layout, whose whole content is a LockView root; bind checks that root for null and
 * casts it, with no child lookups.
 */
package com.valvovia.canread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvovia.readbook.ui.LockView;
import com.valvovia.yaread.R;

import androidx.viewbinding.ViewBinding;

/**
 * Typed view binding for layout {@code fp}.
 */
public final class LayoutLockStubBinding implements ViewBinding {
  @NonNull
  public final LockView root;

  /**
   * Same object as root, set from the one rootView in bind.
   */
  @NonNull
  public final LockView lockView;

  public LayoutLockStubBinding(@NonNull LockView root, @NonNull LockView lockView) {
    this.root = root;
    this.lockView = lockView;
  }

  @Override
  @NonNull
  public LockView getRoot() {
    return root;
  }

  @NonNull
  public static LayoutLockStubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLockStubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLockStubBinding bind(@NonNull View rootView) {
    // A cast lets null through, so without this check a null root would be stored in both fields;
    // a non-null root of another type throws ClassCastException at the cast instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LockView lockView = (LockView) rootView;

    return new LayoutLockStubBinding((LockView) rootView, lockView);
  }
}
