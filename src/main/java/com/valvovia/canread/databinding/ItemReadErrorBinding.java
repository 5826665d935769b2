/*
 * Binds the item_read_error layout, a FrameLayout root that contains a NetErrorLayout named
 * messageView. inflate builds the tree, and bind locates messageView by id, throwing an exception
 * with its resource name if it is absent.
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
import com.valvovia.widget.NetErrorLayout;
import com.valvovia.yaread.R;

public final class ItemReadErrorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final NetErrorLayout messageView;

  private ItemReadErrorBinding(@NonNull FrameLayout rootView, @NonNull NetErrorLayout messageView) {
    this.rootView = rootView;
    this.messageView = messageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReadErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReadErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent only supplies layout params here; attachToParent decides attachment below, and
    // addView on a null parent fails, so parent is required whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_read_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReadErrorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.messageView;
      NetErrorLayout messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after messageView has been found, so a layout missing
      // messageView reports the missing id rather than a cast error.
      return new ItemReadErrorBinding((FrameLayout) rootView, messageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
