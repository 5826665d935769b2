/*
 * Holds typed references to the views of R.layout.bp: a LinearLayout root and one button found
 * under R.id.dk. Both inflate overloads pass the new tree to bind.
 */
package com.valvovia.canread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvovia.yaread.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogContentCopyrightBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final Button button;

  public DialogContentCopyrightBinding(@NonNull LinearLayout rootLayout, @NonNull Button button) {
    this.rootLayout = rootLayout;
    this.button = button;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DialogContentCopyrightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogContentCopyrightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is explicit after inflation; attachToParent true requires a non-null parent or
    // addView throws.
    View root = inflater.inflate(R.layout.bp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogContentCopyrightBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single required child, any missing-view failure reports R.id.dk.
      id = R.id.dk;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new DialogContentCopyrightBinding((LinearLayout) rootView, button);
    }
    // getResourceName returns the package:type/entry form, so the message ends with id/dk.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
