/*
 * Binds layout R.layout.g0 to typed fields: the ConstraintLayout root, which also serves as
 * walletLayout, plus a MirrorImageView, four TextViews and a divider found under it. inflate
 * produces the view tree and defers to bind. bind validates the children in order and throws on
 * the first absent ID, naming it.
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

import com.valvovia.widget.MirrorImageView;
import com.valvovia.yaread.R;

public final class LayoutMineHeadWalletBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Same object as rootView, taken by casting the root in bind.
   */
  @NonNull
  public final ConstraintLayout walletLayout;

  @NonNull
  public final MirrorImageView mirrorImageView;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final TextView secondTextView;

  @NonNull
  public final TextView thirdTextView;

  @NonNull
  public final TextView fourthTextView;

  @NonNull
  public final View dividerView;

  public LayoutMineHeadWalletBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout walletLayout, @NonNull MirrorImageView mirrorImageView,
      @NonNull TextView firstTextView, @NonNull TextView secondTextView,
      @NonNull TextView thirdTextView, @NonNull TextView fourthTextView,
      @NonNull View dividerView) {
    this.rootView = rootView;
    this.walletLayout = walletLayout;
    this.mirrorImageView = mirrorImageView;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
    this.thirdTextView = thirdTextView;
    this.fourthTextView = fourthTextView;
    this.dividerView = dividerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMineHeadWalletBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMineHeadWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.g0, parent, false);
    // parent must be non-null for this branch, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMineHeadWalletBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A root that is not a ConstraintLayout fails here with ClassCastException, before any child
      // is searched.
      ConstraintLayout walletLayout = (ConstraintLayout) rootView;

      id = R.id.n6;
      MirrorImageView mirrorImageView = ViewBindings.findChildViewById(rootView, id);
      if (mirrorImageView == null) {
        break missingId;
      }

      // IDs a37, a3s and a6o also appear in LayoutMineContentWalletBinding. They resolve
      // independently within each root, and here a3s fills secondTextView rather than
      // thirdTextView.
      id = R.id.a37;
      TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = R.id.a3s;
      TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      id = R.id.a3t;
      TextView thirdTextView = ViewBindings.findChildViewById(rootView, id);
      if (thirdTextView == null) {
        break missingId;
      }

      id = R.id.a6o;
      TextView fourthTextView = ViewBindings.findChildViewById(rootView, id);
      if (fourthTextView == null) {
        break missingId;
      }

      // aan is also the divider ID in LayoutMineLimitSubscribeRewardBinding.
      id = R.id.aan;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // Reached only if all six lookups found a view.
      return new LayoutMineHeadWalletBinding((ConstraintLayout) rootView, walletLayout,
          mirrorImageView, firstTextView, secondTextView, thirdTextView, fourthTextView,
          dividerView);
    }
    // id holds the last ID assigned before the break, which is the one that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
