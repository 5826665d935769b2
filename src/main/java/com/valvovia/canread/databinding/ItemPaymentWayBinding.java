/*
 * Binds a layout whose ConstraintLayout root holds an icon image and a CanreadSimpleDrawView, and
 * exposes the three views as final fields. bind finds the two children by id and throws a
 * NullPointerException naming the first one absent; both inflate overloads end in bind.
 */
package com.valvovia.canread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valvovia.canread.widget.CanreadSimpleDrawView;
import com.valvovia.yaread.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemPaymentWayBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final CanreadSimpleDrawView simpleDrawView;

  public ItemPaymentWayBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconImage,
      @NonNull CanreadSimpleDrawView simpleDrawView) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.simpleDrawView = simpleDrawView;
  }

  @NonNull
  public static ItemPaymentWayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // iconImage is resolved before simpleDrawView, so if both are missing, the error names
      // R.id.os.
      id = R.id.os;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.ot;
      CanreadSimpleDrawView simpleDrawView = ViewBindings.findChildViewById(rootView, id);
      if (simpleDrawView == null) {
        break missingId;
      }

      // The root is cast only here, after both lookups succeed, so a root that is not a
      // ConstraintLayout throws ClassCastException at this point.
      return new ItemPaymentWayBinding((ConstraintLayout) rootView, iconImage, simpleDrawView);
    }
    // The id left from the failed lookup is converted to a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemPaymentWayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPaymentWayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params, and the add is done separately.
    View root = inflater.inflate(R.layout.e_, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }
}
