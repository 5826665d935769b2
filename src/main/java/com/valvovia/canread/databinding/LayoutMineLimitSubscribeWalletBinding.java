/*
 * Wraps the view tree inflated from R.layout.g3 in a holder of typed child references, so callers
 * need no id lookups of their own. Both inflate overloads create the tree and hand it to bind.
 * bind resolves each required child by id in a fixed order and then either builds the holder or
 * throws, naming the first id it could not find. When the holder is built through bind, rootView
 * and rootLayout are the same ConstraintLayout.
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

import com.valvovia.widget.MirrorImageView;
import com.valvovia.yaread.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutMineLimitSubscribeWalletBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * bind sets this to the root itself, so it is not a separate child of rootView.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout walletLayout;

  @NonNull
  public final MirrorImageView mirrorImage;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final View topDivider;

  @NonNull
  public final View middleDivider;

  @NonNull
  public final View bottomDivider;

  public LayoutMineLimitSubscribeWalletBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLayout, @NonNull ConstraintLayout walletLayout,
      @NonNull MirrorImageView mirrorImage, @NonNull ImageView iconView,
      @NonNull TextView titleView, @NonNull TextView subtitleView, @NonNull View topDivider,
      @NonNull View middleDivider, @NonNull View bottomDivider) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.walletLayout = walletLayout;
    this.mirrorImage = mirrorImage;
    this.iconView = iconView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.topDivider = topDivider;
    this.middleDivider = middleDivider;
    this.bottomDivider = bottomDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMineLimitSubscribeWalletBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMineLimitSubscribeWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root. A given parent still supplies the
    // root's layout params. With true, inflate would return parent instead of the new root, and
    // bind could not use that.
    View root = inflater.inflate(R.layout.g3, parent, false);
    // If attachToParent is true, parent must be non-null; otherwise addView is called on null and
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMineLimitSubscribeWalletBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that could not be found.
    int id;
    // A failed lookup leaves this block by break and skips the return. Falling out of the block is
    // the only way to reach the throw, and id then names the failed lookup. For example, if
    // R.id.gp resolves but R.id.n6 does not, id still holds R.id.n6 at the throw.
    missingId: {
      // The root must itself be a ConstraintLayout; any other view type fails here with
      // ClassCastException before any id is searched.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.gp;
      // findChildViewById searches below rootView and returns null when no view carries the id.
      ConstraintLayout walletLayout = ViewBindings.findChildViewById(rootView, id);
      if (walletLayout == null) {
        break missingId;
      }

      id = R.id.n6;
      MirrorImageView mirrorImage = ViewBindings.findChildViewById(rootView, id);
      if (mirrorImage == null) {
        break missingId;
      }

      id = R.id.pv;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.a37;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.a6o;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.a_x;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.a_y;
      View middleDivider = ViewBindings.findChildViewById(rootView, id);
      if (middleDivider == null) {
        break missingId;
      }

      id = R.id.aan;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      return new LayoutMineLimitSubscribeWalletBinding((ConstraintLayout) rootView, rootLayout,
          walletLayout, mirrorImage, iconView, titleView, subtitleView, topDivider, middleDivider,
          bottomDivider);
    }
    // getResourceName turns the integer id into its package:type/entry form, so the message names
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
