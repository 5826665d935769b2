/*
 * Wraps an inflated R.layout.c4 view tree and exposes its views as typed final fields. inflate
 * builds the tree with a LayoutInflater and hands it to bind, and bind also works on a tree
 * inflated elsewhere. bind treats the root as a ConstraintLayout and looks up ten descendant ids
 * in a fixed order. If every lookup finds a view, all of them go to the constructor; otherwise
 * bind throws for the first id not found. The fields are set once and never reassigned.
 */
package com.valvovia.canread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valvovia.widget.AutoResizeTextView;
import com.valvovia.yaread.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogReadLimitBalanceBinding implements ViewBinding {
  /**
   * Root of the inflated tree; contentLayout holds the same object, because bind passes the root
   * for both.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final LinearLayout sectionLayout;

  @NonNull
  public final RelativeLayout bannerLayout;

  @NonNull
  public final LinearLayout balanceLayout;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final AutoResizeTextView balanceValueText;

  @NonNull
  public final TextView balanceLabelText;

  @NonNull
  public final AutoResizeTextView amountText;

  @NonNull
  public final TextView unitText;

  public DialogReadLimitBalanceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull LinearLayout sectionLayout,
      @NonNull RelativeLayout bannerLayout, @NonNull LinearLayout balanceLayout,
      @NonNull LinearLayout footerLayout, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull AutoResizeTextView balanceValueText,
      @NonNull TextView balanceLabelText, @NonNull AutoResizeTextView amountText,
      @NonNull TextView unitText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.sectionLayout = sectionLayout;
    this.bannerLayout = bannerLayout;
    this.balanceLayout = balanceLayout;
    this.footerLayout = footerLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.balanceValueText = balanceValueText;
    this.balanceLabelText = balanceLabelText;
    this.amountText = amountText;
    this.unitText = unitText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so layout_ attributes on the layout's root element have no parent
   * to resolve against.
   */
  @NonNull
  public static DialogReadLimitBalanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReadLimitBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent supply layout params only; the root is added by hand below,
    // which requires parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.c4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * DialogReadLimitBinding also calls this on its l6 child, so a failure here surfaces through
   * that binding's bind.
   */
  @NonNull
  public static DialogReadLimitBalanceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The root itself is the content layout, so this cast throws ClassCastException if bind is
      // given a view that is not a ConstraintLayout.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.s0;
      // findChildViewById searches below the root, so only descendants match; the first null ends
      // the block and later ids go unchecked. For example, a tree lacking a38 passes s0 through sj
      // and then fails with id still set to a38.
      LinearLayout sectionLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (sectionLayout == null) {
        break missingId;
      }

      id = R.id.sb;
      RelativeLayout bannerLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (bannerLayout == null) {
        break missingId;
      }

      id = R.id.sg;
      LinearLayout balanceLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (balanceLayout == null) {
        break missingId;
      }

      id = R.id.sj;
      LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.a38;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.a3m;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.a70;
      AutoResizeTextView balanceValueText = (AutoResizeTextView) ViewBindings.findChildViewById(rootView, id);
      if (balanceValueText == null) {
        break missingId;
      }

      id = R.id.a8m;
      TextView balanceLabelText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (balanceLabelText == null) {
        break missingId;
      }

      id = R.id.a98;
      AutoResizeTextView amountText = (AutoResizeTextView) ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.a99;
      TextView unitText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (unitText == null) {
        break missingId;
      }

      return new DialogReadLimitBalanceBinding((ConstraintLayout) rootView, contentLayout,
          sectionLayout, bannerLayout, balanceLayout, footerLayout, titleText, subtitleText,
          balanceValueText, balanceLabelText, amountText, unitText);
    }
    // Reached only through a break; id is turned into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
