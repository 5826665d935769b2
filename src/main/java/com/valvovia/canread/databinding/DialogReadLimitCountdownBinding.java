/*
 * Binds R.layout.c5, rooted at a ConstraintLayout, and exposes five descendant views, one of them
 * wrapped in LayoutLimitCountdownCardBinding. inflate creates the tree and calls bind. bind looks
 * up du, l0, od, a5o and a5p in that order and builds the binding only when each lookup succeeds;
 * otherwise it throws for the first missing id.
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

import com.valvovia.widget.ScaleAnimText;
import com.valvovia.yaread.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogReadLimitCountdownBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ScaleAnimText countdownText;

  /**
   * Holds the binding produced from the l0 view, not the view itself.
   */
  @NonNull
  public final LayoutLimitCountdownCardBinding cardBinding;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView hintText;

  /**
   * Assigns the given views without checking them; callers other than bind must supply the
   * matching views themselves.
   */
  public DialogReadLimitCountdownBinding(@NonNull ConstraintLayout rootView,
      @NonNull ScaleAnimText countdownText, @NonNull LayoutLimitCountdownCardBinding cardBinding,
      @NonNull ImageView iconImage, @NonNull TextView timeText, @NonNull TextView hintText) {
    this.rootView = rootView;
    this.countdownText = countdownText;
    this.cardBinding = cardBinding;
    this.iconImage = iconImage;
    this.timeText = timeText;
    this.hintText = hintText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReadLimitCountdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReadLimitCountdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent supply layout params while the root is added below; with
    // attachToParent true, a null parent throws at addView.
    View root = inflater.inflate(R.layout.c5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReadLimitCountdownBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.du;
      ScaleAnimText countdownText = (ScaleAnimText) ViewBindings.findChildViewById(rootView, id);
      if (countdownText == null) {
        break missingId;
      }

      id = R.id.l0;
      View cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }
      // Called as soon as l0 is found and before od is looked up, so any exception from this call
      // leaves the later ids unchecked.
      LayoutLimitCountdownCardBinding cardBinding = LayoutLimitCountdownCardBinding.bind(cardView);

      id = R.id.od;
      ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.a5o;
      TextView timeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.a5p;
      TextView hintText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      return new DialogReadLimitCountdownBinding((ConstraintLayout) rootView, countdownText,
          cardBinding, iconImage, timeText, hintText);
    }
    // Reached only through a break, with id still holding the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
