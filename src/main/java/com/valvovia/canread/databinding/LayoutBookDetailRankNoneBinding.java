/*
 * Wraps the layout_book_detail_rank_none layout, a FrameLayout root with a single LinearLayout
 * container. Inflation in either overload finishes in bind. bind finds the container under the id
 * lyContainer and throws with that resource name if it is absent.
 */
package com.valvovia.canread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valvovia.yaread.R;

public final class LayoutBookDetailRankNoneBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout lyContainer;

  private LayoutBookDetailRankNoneBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout lyContainer) {
    this.rootView = rootView;
    this.lyContainer = lyContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBookDetailRankNoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookDetailRankNoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attach false so the addView below controls attachment. attachToParent true
    // therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_book_detail_rank_none, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookDetailRankNoneBinding bind(@NonNull View rootView) {
    int id;
    // Here the container is looked up under an id matching its field name. A missing view sends
    // control to the shared error path with that id.
    missingId: {
      id = R.id.lyContainer;
      LinearLayout lyContainer = ViewBindings.findChildViewById(rootView, id);
      if (lyContainer == null) {
        break missingId;
      }

      // A root other than FrameLayout fails at this cast.
      return new LayoutBookDetailRankNoneBinding((FrameLayout) rootView, lyContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
