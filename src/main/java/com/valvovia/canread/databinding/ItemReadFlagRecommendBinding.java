/*
 * Wraps the item_read_flag_recommend layout, whose root is a ReadFlagRecommendView; no child views
 * are bound, so the binding is only a typed holder for that root. inflate builds the view, and
 * bind checks it for null and casts it.
 */
package com.valvovia.canread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.valvovia.readbook.ui.widget.ReadFlagRecommendView;
import com.valvovia.yaread.R;

public final class ItemReadFlagRecommendBinding implements ViewBinding {
  @NonNull
  private final ReadFlagRecommendView rootView;

  private ItemReadFlagRecommendBinding(@NonNull ReadFlagRecommendView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ReadFlagRecommendView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReadFlagRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReadFlagRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches the root itself; when attachToParent is true, the root is
    // appended to parent with addView after inflation.
    View root = inflater.inflate(R.layout.item_read_flag_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReadFlagRecommendBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ItemReadFlagRecommendBinding((ReadFlagRecommendView) rootView);
  }
}
