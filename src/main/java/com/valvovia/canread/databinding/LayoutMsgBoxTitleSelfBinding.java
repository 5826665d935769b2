/*
 * Binds the title layout R.layout.g8, whose root is a LinearLayout with an avatar image and two
 * texts. The inflate overloads create the tree and delegate to bind. bind resolves the three
 * children by id in a fixed order and builds the holder only if all exist; otherwise it throws
 * naming the first missing id.
 */
package com.valvovia.canread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvovia.yaread.R;
import com.facebook.drawee.view.SimpleDraweeView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutMsgBoxTitleSelfBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * A Fresco SimpleDraweeView found by R.id.n8; bind requires it to be present.
   */
  @NonNull
  public final SimpleDraweeView avatarImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  public LayoutMsgBoxTitleSelfBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView avatarImage, @NonNull TextView titleText,
      @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMsgBoxTitleSelfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMsgBoxTitleSelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the inflated root, which bind needs. Attaching
    // with a null parent fails at addView with NullPointerException.
    View root = inflater.inflate(R.layout.g8, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMsgBoxTitleSelfBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that could not be found.
    int id;
    // A null from any lookup breaks here with id still set to that lookup, so later ids are not
    // searched.
    missingId: {
      id = R.id.n8;
      SimpleDraweeView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.a3y;
      // If R.id.n8 resolved but R.id.a3y does not, the exception names R.id.a3y.
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.a8r;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only now, after every child is found; another root type
      // throws ClassCastException here.
      return new LayoutMsgBoxTitleSelfBinding((LinearLayout) rootView, avatarImage, titleText,
          subtitleText);
    }
    // getResourceName converts id into a readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
