/*
 * Binds the layout_gift_count_control tree, a FrameLayout root that holds a LinearLayout row with
 * decrement and increment TextViews and an EditText, and exposes all four as final fields. Callers
 * inflate through either overload, or call bind on an existing view. bind validates all four ids
 * in a fixed order before constructing the binding.
 */
package com.valvovia.canread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valvovia.yaread.R;

public final class LayoutGiftCountControlBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout llIncDec;

  @NonNull
  public final TextView decrementText;

  @NonNull
  public final EditText edt;

  @NonNull
  public final TextView incrementText;

  private LayoutGiftCountControlBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout llIncDec, @NonNull TextView decrementText, @NonNull EditText edt, @NonNull TextView incrementText) {
    this.rootView = rootView;
    this.llIncDec = llIncDec;
    this.decrementText = decrementText;
    this.edt = edt;
    this.incrementText = incrementText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGiftCountControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGiftCountControlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The tree is inflated detached and added afterwards only on request. With attachToParent
    // true, parent must not be null, or addView fails.
    View root = inflater.inflate(R.layout.layout_gift_count_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGiftCountControlBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run llIncDec, decrementText, edt, incrementText, in that order, and stop at the
    // first miss. If both decrementText and edt are absent, only decrementText is reported.
    missingId: {
      id = R.id.llIncDec;
      LinearLayout llIncDec = ViewBindings.findChildViewById(rootView, id);
      if (llIncDec == null) {
        break missingId;
      }

      id = R.id.decrementText;
      TextView decrementText = ViewBindings.findChildViewById(rootView, id);
      if (decrementText == null) {
        break missingId;
      }

      id = R.id.edt;
      EditText edt = ViewBindings.findChildViewById(rootView, id);
      if (edt == null) {
        break missingId;
      }

      id = R.id.incrementText;
      TextView incrementText = ViewBindings.findChildViewById(rootView, id);
      if (incrementText == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout. Any other root type fails here with a
      // ClassCastException, even if all four children were found.
      return new LayoutGiftCountControlBinding((FrameLayout) rootView, llIncDec, decrementText, edt, incrementText);
    }
    // This point is reached only through a break, so id names the view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
