/*
 * Binds the dialog_sign_task layout, whose root is a ConstraintLayout, to eleven required children
 * found under IDs R.id.b through R.id.m, with no lookup for R.id.f. inflate builds the tree and
 * calls bind, which runs the lookups in that order. bind constructs the holder only when all of
 * them return a view; the first missing one ends the search and is named in a
 * NullPointerException.
 */
package com.valvovia.canread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valvovia.yaread.R;

public final class DialogSignTaskBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView b;

  @NonNull
  public final ImageView c;

  @NonNull
  public final ImageView d;

  @NonNull
  public final ImageView e;

  @NonNull
  public final TextView g;

  @NonNull
  public final ImageView h;

  @NonNull
  public final RecyclerView i;

  @NonNull
  public final TextView j;

  @NonNull
  public final TextView k;

  @NonNull
  public final TextView l;

  @NonNull
  public final TextView m;

  private DialogSignTaskBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView b, @NonNull ImageView c, @NonNull ImageView d, @NonNull ImageView e, @NonNull TextView g, @NonNull ImageView h, @NonNull RecyclerView i, @NonNull TextView j, @NonNull TextView k, @NonNull TextView l, @NonNull TextView m) {
    this.rootView = rootView;
    this.b = b;
    this.c = c;
    this.d = d;
    this.e = e;
    this.g = g;
    this.h = h;
    this.i = i;
    this.j = j;
    this.k = k;
    this.l = l;
    this.m = m;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSignTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSignTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating without attaching keeps root as the layout's own view, whereas LayoutInflater
    // would return the parent if it attached.
    View root = inflater.inflate(R.layout.dialog_sign_task, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and then parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSignTaskBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id before searching, so a break leaves it on the failed one; with R.id.i
    // absent, id is R.id.i and j through m are never searched.
    missingId: {
      id = R.id.b;
      ImageView b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.c;
      ImageView c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      id = R.id.d;
      ImageView d = ViewBindings.findChildViewById(rootView, id);
      if (d == null) {
        break missingId;
      }

      id = R.id.e;
      ImageView e = ViewBindings.findChildViewById(rootView, id);
      if (e == null) {
        break missingId;
      }

      id = R.id.g;
      TextView g = ViewBindings.findChildViewById(rootView, id);
      if (g == null) {
        break missingId;
      }

      id = R.id.h;
      ImageView h = ViewBindings.findChildViewById(rootView, id);
      if (h == null) {
        break missingId;
      }

      id = R.id.i;
      // The found view is cast to RecyclerView on assignment, so another view class under this ID
      // throws ClassCastException.
      RecyclerView i = ViewBindings.findChildViewById(rootView, id);
      if (i == null) {
        break missingId;
      }

      id = R.id.j;
      TextView j = ViewBindings.findChildViewById(rootView, id);
      if (j == null) {
        break missingId;
      }

      id = R.id.k;
      TextView k = ViewBindings.findChildViewById(rootView, id);
      if (k == null) {
        break missingId;
      }

      id = R.id.l;
      TextView l = ViewBindings.findChildViewById(rootView, id);
      if (l == null) {
        break missingId;
      }

      id = R.id.m;
      TextView m = ViewBindings.findChildViewById(rootView, id);
      if (m == null) {
        break missingId;
      }

      // Arguments are passed in the constructor's parameter order, b through m without f.
      return new DialogSignTaskBinding((ConstraintLayout) rootView, b, c, d, e, g, h, i, j, k, l, m);
    }
    // getResourceName turns the int ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
