/*
 * Binds the dialog_progress layout to four required children under a LinearLayout root, found
 * under the IDs R.id.b, R.id.c, R.id.d and R.id.e in that order. inflate creates the tree and
 * hands it to bind. bind builds the holder only when all four lookups return a view, and otherwise
 * throws with the missing ID's resource name.
 */
package com.valvovia.canread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valvovia.yaread.R;

public final class DialogProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView b;

  @NonNull
  public final FrameLayout c;

  @NonNull
  public final ProgressBar d;

  @NonNull
  public final TextView e;

  private DialogProgressBinding(@NonNull LinearLayout rootView, @NonNull ImageView b, @NonNull FrameLayout c, @NonNull ProgressBar d, @NonNull TextView e) {
    this.rootView = rootView;
    this.b = b;
    this.c = c;
    this.d = d;
    this.e = e;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // root stays the layout's top view because nothing is attached during inflation; the parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.dialog_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProgressBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so a break leaves it on the one that returned null.
    missingId: {
      id = R.id.b;
      ImageView b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.c;
      FrameLayout c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      id = R.id.d;
      ProgressBar d = ViewBindings.findChildViewById(rootView, id);
      if (d == null) {
        break missingId;
      }

      id = R.id.e;
      TextView e = ViewBindings.findChildViewById(rootView, id);
      if (e == null) {
        break missingId;
      }

      // Argument order in the constructor call follows the lookup order, and the root cast needs a
      // LinearLayout.
      return new DialogProgressBinding((LinearLayout) rootView, b, c, d, e);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
