/*
 * Holds typed references to the views of R.layout.bo, a LinearLayout root with two buttons and an
 * image. bind checks dp, dy and nh in that order and throws a NullPointerException naming the
 * first missing one. Both inflate overloads route the new tree through bind.
 */
package com.valvovia.canread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvovia.yaread.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogBookRateUsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final Button firstButton;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final ImageView imageView;

  public DialogBookRateUsBinding(@NonNull LinearLayout rootLayout, @NonNull Button firstButton,
      @NonNull Button secondButton, @NonNull ImageView imageView) {
    this.rootLayout = rootLayout;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DialogBookRateUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBookRateUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to the parent explicitly rather than by the inflater; that path requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.bo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBookRateUsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dp;
      Button firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      // With dp present and dy absent, the break leaves id at R.id.dy, so nh is never checked and
      // the message names dy.
      id = R.id.dy;
      Button secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      // R.id.nh is bound as an ImageView in DialogAdsBinding and DialogDownloadBinding too;
      // lookups stay within this root.
      id = R.id.nh;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new DialogBookRateUsBinding((LinearLayout) rootView, firstButton, secondButton,
          imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
