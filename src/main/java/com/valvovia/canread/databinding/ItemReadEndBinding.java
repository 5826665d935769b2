/*
 * Wraps the item_read_end layout, whose root is a ReadReadEndView; no child fields are exposed, so
 * callers reach everything through getRoot. inflate creates the view, and bind only checks it for
 * null and casts it.
 */
package com.valvovia.canread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.valvovia.readbook.ui.widget.ReadReadEndView;
import com.valvovia.yaread.R;

public final class ItemReadEndBinding implements ViewBinding {
  @NonNull
  private final ReadReadEndView rootView;

  private ItemReadEndBinding(@NonNull ReadReadEndView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ReadReadEndView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReadEndBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReadEndBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_read_end, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReadEndBinding bind(@NonNull View rootView) {
    // The explicit check turns a null argument into a NullPointerException with the message
    // rootView; the @NonNull annotation is not enforced by Java at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ItemReadEndBinding((ReadReadEndView) rootView);
  }
}
