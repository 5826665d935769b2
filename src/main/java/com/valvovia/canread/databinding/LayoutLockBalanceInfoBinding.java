/*
 * Binds the fn layout, whose root LinearLayout also serves as balanceLayout and holds a
 * ConstraintLayout and six labels found by ID. inflate builds the tree and passes the root to
 * bind. bind resolves infoLayout first, then takes the root as balanceLayout, then the six labels,
 * and reports the first missing ID by name in a NullPointerException.
 */
package com.valvovia.canread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valvovia.yaread.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Typed view binding for layout {@code fn}.
 */
public final class LayoutLockBalanceInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ConstraintLayout infoLayout;

  /**
   * Same object as root: bind assigns the cast root view to both fields.
   */
  @NonNull
  public final LinearLayout balanceLayout;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final TextView thirdLabel;

  @NonNull
  public final TextView fourthLabel;

  @NonNull
  public final TextView fifthLabel;

  @NonNull
  public final TextView sixthLabel;

  /**
   * Stores the arguments as given with no null checks; bind is the way to get an instance whose
   * views are known to exist.
   */
  public LayoutLockBalanceInfoBinding(@NonNull LinearLayout root,
      @NonNull ConstraintLayout infoLayout, @NonNull LinearLayout balanceLayout,
      @NonNull TextView firstLabel, @NonNull TextView secondLabel, @NonNull TextView thirdLabel,
      @NonNull TextView fourthLabel, @NonNull TextView fifthLabel, @NonNull TextView sixthLabel) {
    this.root = root;
    this.infoLayout = infoLayout;
    this.balanceLayout = balanceLayout;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.thirdLabel = thirdLabel;
    this.fourthLabel = fourthLabel;
    this.fifthLabel = fifthLabel;
    this.sixthLabel = sixthLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutLockBalanceInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLockBalanceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Created unattached; the parent, if any, only supplies layout parameters unless
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLockBalanceInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first records its ID in id, so a break leaves the failing one there for the
    // message after the block.
    missingId: {
      id = R.id.g4;
      ConstraintLayout infoLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      // The root is cast directly, not searched for by ID, so it has no missing-ID case; a root of
      // another type throws ClassCastException here, after infoLayout has already been found.
      LinearLayout balanceLayout = (LinearLayout) rootView;

      id = R.id.a4m;
      TextView firstLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.a67;
      TextView secondLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = R.id.a68;
      TextView thirdLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      id = R.id.a69;
      TextView fourthLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fourthLabel == null) {
        break missingId;
      }

      id = R.id.a6_;
      TextView fifthLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fifthLabel == null) {
        break missingId;
      }

      id = R.id.a8e;
      TextView sixthLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sixthLabel == null) {
        break missingId;
      }

      return new LayoutLockBalanceInfoBinding((LinearLayout) rootView, infoLayout, balanceLayout,
          firstLabel, secondLabel, thirdLabel, fourthLabel, fifthLabel, sixthLabel);
    }
    // Runs only after a break; getResourceName converts the numeric id into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
