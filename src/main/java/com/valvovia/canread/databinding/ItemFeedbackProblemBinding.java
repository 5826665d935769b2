/*
 * Wraps layout R.layout.dh, whose root is itself a single TextView. bind needs no child search and
 * only casts that root.
 */
package com.valvovia.canread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valvovia.yaread.R;

public final class ItemFeedbackProblemBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView problemTextView;

  public ItemFeedbackProblemBinding(@NonNull TextView rootView,
      @NonNull TextView problemTextView) {
    this.rootView = rootView;
    this.problemTextView = problemTextView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedbackProblemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedbackProblemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent with a null parent would fail at addView, so attaching requires a
    // parent.
    View root = inflater.inflate(R.layout.dh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedbackProblemBinding bind(@NonNull View rootView) {
    // @NonNull is not checked at run time, so this explicit check makes a null argument fail with
    // a named message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // rootView and problemTextView receive the same TextView object. Changing one changes the
    // other.
    return new ItemFeedbackProblemBinding((TextView) rootView, (TextView) rootView);
  }
}
