/*
 * Binds the layout_vertical_read_view tree, a FrameLayout root containing a SmartRefreshLayout and
 * a VerticalReaderView, to final fields. Both inflate overloads hand the inflated root to bind.
 * bind looks up refreshLayout and then readContentView, and throws a NullPointerException naming
 * the first that is absent.
 */
package com.valvovia.canread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valvovia.readbook.ui.VerticalReaderView;
import com.valvovia.yaread.R;

public final class LayoutVerticalReadViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as the SmartRefreshLayout class, so callers can use that library's refresh and load-more
   * API on it directly.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final VerticalReaderView readContentView;

  private LayoutVerticalReadViewBinding(@NonNull FrameLayout rootView, @NonNull SmartRefreshLayout refreshLayout, @NonNull VerticalReaderView readContentView) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.readContentView = readContentView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVerticalReadViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVerticalReadViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation is detached. The manual addView runs only when attachToParent is true, and parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.layout_vertical_read_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVerticalReadViewBinding bind(@NonNull View rootView) {
    int id;
    // Whichever of refreshLayout or readContentView is missing first leaves its id in id when the
    // block is exited.
    missingId: {
      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.readContentView;
      VerticalReaderView readContentView = ViewBindings.findChildViewById(rootView, id);
      if (readContentView == null) {
        break missingId;
      }

      // The root must be a FrameLayout. The cast throws otherwise, even when both children were
      // found.
      return new LayoutVerticalReadViewBinding((FrameLayout) rootView, refreshLayout, readContentView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
