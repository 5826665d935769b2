/*
 * Wraps the item_read_load layout, whose FrameLayout root has no bound children, so the binding
 * exposes only the root through getRoot. inflate builds the view, and bind checks it for null and
 * casts it to FrameLayout.
 */
package com.valvovia.canread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.valvovia.yaread.R;

public final class ItemReadLoadBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ItemReadLoadBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReadLoadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReadLoadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_read_load, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReadLoadBinding bind(@NonNull View rootView) {
    // With no child ids to resolve, this null check is the only validation apart from the
    // FrameLayout cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ItemReadLoadBinding((FrameLayout) rootView);
  }
}
