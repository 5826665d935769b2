/*
 * Exposes the single SlideCoverReaderView inside the layout_slide_cover_read_view tree, whose root
 * is a FrameLayout. Both inflate overloads pass the inflated root to bind, which fails if the
 * readerView id is not found.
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
import com.valvovia.readbook.ui.SlideCoverReaderView;
import com.valvovia.yaread.R;

public final class LayoutSlideCoverReadViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SlideCoverReaderView readerView;

  private LayoutSlideCoverReadViewBinding(@NonNull FrameLayout rootView, @NonNull SlideCoverReaderView readerView) {
    this.rootView = rootView;
    this.readerView = readerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSlideCoverReadViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSlideCoverReadViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attachToParent true the root is added by hand after inflation, so parent may be null
    // only when attachToParent is false.
    View root = inflater.inflate(R.layout.layout_slide_cover_read_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSlideCoverReadViewBinding bind(@NonNull View rootView) {
    int id;
    // One required child means the block either returns the binding or breaks with id set to
    // R.id.readerView.
    missingId: {
      id = R.id.readerView;
      SlideCoverReaderView readerView = ViewBindings.findChildViewById(rootView, id);
      if (readerView == null) {
        break missingId;
      }

      // The cast assumes a FrameLayout root and throws ClassCastException for any other root type.
      return new LayoutSlideCoverReadViewBinding((FrameLayout) rootView, readerView);
    }
    // The message carries the full resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
