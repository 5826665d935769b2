/*
 * Wraps a layout whose root is a ConstraintLayout holding one MirrorImageView, and exposes both
 * views as final fields. inflate creates the view and calls bind, which finds the image by id and
 * throws with its resource name if it is absent.
 */
package com.valvovia.canread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valvovia.widget.MirrorImageView;
import com.valvovia.yaread.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemPaymentMoreBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MirrorImageView mirrorImageView;

  public ItemPaymentMoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull MirrorImageView mirrorImageView) {
    this.rootView = rootView;
    this.mirrorImageView = mirrorImageView;
  }

  @NonNull
  public static ItemPaymentMoreBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // There is no container field, so the root is cast only at the constructor call, and a
      // missing image is reported before a wrong root type would be.
      id = R.id.or;
      MirrorImageView mirrorImageView = ViewBindings.findChildViewById(rootView, id);
      if (mirrorImageView == null) {
        break missingId;
      }

      return new ItemPaymentMoreBinding((ConstraintLayout) rootView, mirrorImageView);
    }
    // Reachable only through the break, at which point id still holds R.id.or.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemPaymentMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPaymentMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.e8, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }
}
