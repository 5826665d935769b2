/*
 * Binds the fk layout, whose root is an InterAdLoadingView; no child views are looked up, so bind
 * only checks the root for null and casts it.
 */
package com.valvovia.canread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvovia.readbook.ui.InterAdLoadingView;
import com.valvovia.yaread.R;

import androidx.viewbinding.ViewBinding;

/**
 * Typed view binding for layout {@code fk}.
 */
public final class LayoutInterAdStubBinding implements ViewBinding {
  @NonNull
  public final InterAdLoadingView root;

  /**
   * Refers to the same object as root; both are set from the one rootView in bind.
   */
  @NonNull
  public final InterAdLoadingView rootAlias;

  public LayoutInterAdStubBinding(@NonNull InterAdLoadingView root,
      @NonNull InterAdLoadingView rootAlias) {
    this.root = root;
    this.rootAlias = rootAlias;
  }

  @Override
  @NonNull
  public InterAdLoadingView getRoot() {
    return root;
  }

  @NonNull
  public static LayoutInterAdStubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInterAdStubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Created unattached and added to parent only when attachToParent is true.
    View root = inflater.inflate(R.layout.fk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInterAdStubBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type makes this cast throw ClassCastException; both fields then
    // receive this one object.
    InterAdLoadingView rootAlias = (InterAdLoadingView) rootView;

    return new LayoutInterAdStubBinding((InterAdLoadingView) rootView, rootAlias);
  }
}
