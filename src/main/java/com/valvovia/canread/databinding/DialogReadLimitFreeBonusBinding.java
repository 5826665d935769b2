/*
 * Binds R.layout.c6, a ConstraintLayout-rooted layout with a button, two text views and two image
 * views. bind checks dv, of, og, oh and a5t in that order, stops at the first one not found and
 * reports it by resource name. When all five exist, bind passes them and the cast root to the
 * constructor. Both inflate overloads end in that same bind.
 */
package com.valvovia.canread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valvovia.yaread.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogReadLimitFreeBonusBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final TextView bonusText;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final TextView bonusCountText;

  /**
   * Fields are final and assigned once here; nothing in the class reassigns or validates them.
   */
  public DialogReadLimitFreeBonusBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button actionButton, @NonNull TextView bonusText, @NonNull ImageView leftIcon,
      @NonNull ImageView rightIcon, @NonNull TextView bonusCountText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.bonusText = bonusText;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.bonusCountText = bonusCountText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReadLimitFreeBonusBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the returned root is not in any hierarchy until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReadLimitFreeBonusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.c6, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReadLimitFreeBonusBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.dv;
      // The cast assumes the dv view is a Button; a view of another class under that id throws
      // ClassCastException instead of the missing-view error.
      Button actionButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.of;
      TextView bonusText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bonusText == null) {
        break missingId;
      }

      id = R.id.og;
      ImageView leftIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.oh;
      ImageView rightIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.a5t;
      TextView bonusCountText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bonusCountText == null) {
        break missingId;
      }

      // All five lookups succeeded; the root is cast to ConstraintLayout only here, after every
      // child was found.
      return new DialogReadLimitFreeBonusBinding((ConstraintLayout) rootView, actionButton,
          bonusText, leftIcon, rightIcon, bonusCountText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
