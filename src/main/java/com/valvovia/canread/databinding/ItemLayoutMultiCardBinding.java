/*
 * Binds layout R.layout.dm, whose root is a LoopCardAnim with no tracked children. bind therefore
 * only checks for null and casts.
 */
package com.valvovia.canread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valvovia.canread.main.mall.layout.LoopCardAnim;
import com.valvovia.yaread.R;

public final class ItemLayoutMultiCardBinding implements ViewBinding {
  @NonNull
  public final LoopCardAnim rootView;

  public ItemLayoutMultiCardBinding(@NonNull LoopCardAnim rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LoopCardAnim getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLayoutMultiCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLayoutMultiCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. With attachToParent true, a null parent would fail
    // at addView.
    View root = inflater.inflate(R.layout.dm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLayoutMultiCardBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at run time, so this check gives a clear message for
    // a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LoopCardAnim throws ClassCastException here.
    return new ItemLayoutMultiCardBinding((LoopCardAnim) rootView);
  }
}
