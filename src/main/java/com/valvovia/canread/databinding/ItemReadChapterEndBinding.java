/*
 * Wraps the item_read_chapter_end layout, whose root is itself a ReadChapterEndView; no child
 * views are bound. Both inflate overloads end in bind, which only checks the root for null and
 * casts it.
 */
package com.valvovia.canread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.valvovia.readbook.ui.widget.ReadChapterEndView;
import com.valvovia.yaread.R;

public final class ItemReadChapterEndBinding implements ViewBinding {
  @NonNull
  private final ReadChapterEndView rootView;

  private ItemReadChapterEndBinding(@NonNull ReadChapterEndView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ReadChapterEndView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReadChapterEndBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReadChapterEndBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_read_chapter_end, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReadChapterEndBinding bind(@NonNull View rootView) {
    // With no child lookups there is no id to report, so a null root is rejected explicitly with a
    // message naming the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Any root that is not a ReadChapterEndView fails this cast with ClassCastException.
    return new ItemReadChapterEndBinding((ReadChapterEndView) rootView);
  }
}
