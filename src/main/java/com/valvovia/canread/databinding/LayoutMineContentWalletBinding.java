/*
 * Holds typed references to the views of layout R.layout.fy. inflate builds the tree and passes
 * its root to bind. bind checks that six TextViews exist under the root and wraps them, together
 * with the root, in a new binding. The root doubles as walletLayout, so two fields name the same
 * ConstraintLayout. A missing child stops bind with a NullPointerException that names that child's
 * resource ID.
 */
package com.valvovia.canread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvovia.yaread.R;

public final class LayoutMineContentWalletBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind sets it by casting the root instead of searching for it.
   */
  @NonNull
  public final ConstraintLayout walletLayout;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final TextView secondTextView;

  @NonNull
  public final TextView thirdTextView;

  @NonNull
  public final TextView fourthTextView;

  @NonNull
  public final TextView fifthTextView;

  @NonNull
  public final TextView sixthTextView;

  public LayoutMineContentWalletBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout walletLayout, @NonNull TextView firstTextView,
      @NonNull TextView secondTextView, @NonNull TextView thirdTextView,
      @NonNull TextView fourthTextView, @NonNull TextView fifthTextView,
      @NonNull TextView sixthTextView) {
    this.rootView = rootView;
    this.walletLayout = walletLayout;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
    this.thirdTextView = thirdTextView;
    this.fourthTextView = fourthTextView;
    this.fifthTextView = fifthTextView;
    this.sixthTextView = sixthTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMineContentWalletBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates unattached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMineContentWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fy, parent, false);
    // The inflated root becomes the last child of parent. A null parent here makes addView throw,
    // so parent is required whenever this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMineContentWalletBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException before any missing child is reported.
      ConstraintLayout walletLayout = (ConstraintLayout) rootView;

      // Each step sets id before searching. For example, if a37 and a3_ resolve but a3s does not,
      // the break leaves R.id.a3s in id and the message names it.
      id = R.id.a37;
      TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = R.id.a3_;
      TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      id = R.id.a3s;
      TextView thirdTextView = ViewBindings.findChildViewById(rootView, id);
      if (thirdTextView == null) {
        break missingId;
      }

      id = R.id.a3u;
      TextView fourthTextView = ViewBindings.findChildViewById(rootView, id);
      if (fourthTextView == null) {
        break missingId;
      }

      id = R.id.a6o;
      TextView fifthTextView = ViewBindings.findChildViewById(rootView, id);
      if (fifthTextView == null) {
        break missingId;
      }

      id = R.id.a6p;
      TextView sixthTextView = ViewBindings.findChildViewById(rootView, id);
      if (sixthTextView == null) {
        break missingId;
      }

      // The first two arguments are the same root view, cast twice.
      return new LayoutMineContentWalletBinding((ConstraintLayout) rootView, walletLayout,
          firstTextView, secondTextView, thirdTextView, fourthTextView, fifthTextView,
          sixthTextView);
    }
    // Only reached through a break, so id is always the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
