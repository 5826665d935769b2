/*
 * Binds the reward layout R.layout.g5, whose root is a LinearLayout, to typed fields covering two
 * constraint sections, a wallet animation view, an SVGA image and four texts. The inflate
 * overloads create the tree and delegate to bind. bind checks each child id in order and builds
 * the holder only when every one resolves; otherwise it throws with the name of the first missing
 * id. rewardContainer is the root reused, not a separate child.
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

import com.valvovia.canread.wallet.WalletAnimView;
import com.valvovia.yaread.R;
import com.opensource.svgaplayer.SVGAImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutMineRewardBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final WalletAnimView walletAnimView;

  /**
   * bind sets this to the root view, so it is identical to rootView.
   */
  @NonNull
  public final LinearLayout rewardContainer;

  @NonNull
  public final SVGAImageView svgaImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView descriptionText;

  public LayoutMineRewardBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout topLayout, @NonNull ConstraintLayout bottomLayout,
      @NonNull WalletAnimView walletAnimView, @NonNull LinearLayout rewardContainer,
      @NonNull SVGAImageView svgaImage, @NonNull TextView titleText, @NonNull TextView amountText,
      @NonNull TextView countText, @NonNull TextView descriptionText) {
    this.rootView = rootView;
    this.topLayout = topLayout;
    this.bottomLayout = bottomLayout;
    this.walletAnimView = walletAnimView;
    this.rewardContainer = rewardContainer;
    this.svgaImage = svgaImage;
    this.titleText = titleText;
    this.amountText = amountText;
    this.countText = countText;
    this.descriptionText = descriptionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMineRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMineRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the new root even when parent is given; parent
    // then only supplies layout params.
    View root = inflater.inflate(R.layout.g5, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMineRewardBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that could not be found.
    int id;
    // Any break leaves id holding the lookup that failed and drops to the throw after the block.
    missingId: {
      id = R.id.g0;
      ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.g4;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.lf;
      // WalletAnimView is found by id like a plain view; the result is null if nothing under the
      // root carries R.id.lf.
      WalletAnimView walletAnimView = ViewBindings.findChildViewById(rootView, id);
      if (walletAnimView == null) {
        break missingId;
      }

      // This cast runs only after the first three lookups succeed. A root that is not a
      // LinearLayout therefore throws ClassCastException here, not the missing-view exception.
      LinearLayout rewardContainer = (LinearLayout) rootView;

      id = R.id.a0l;
      // An SVGAImageView with R.id.a0l must exist under the root; a missing one ends binding with
      // its id in the message.
      SVGAImageView svgaImage = ViewBindings.findChildViewById(rootView, id);
      if (svgaImage == null) {
        break missingId;
      }

      id = R.id.a1r;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.a1s;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.a4d;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.a8e;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      // rootView and rewardContainer receive the same object, one through the cast above and one
      // cast here.
      return new LayoutMineRewardBinding((LinearLayout) rootView, topLayout, bottomLayout,
          walletAnimView, rewardContainer, svgaImage, titleText, amountText, countText,
          descriptionText);
    }
    // The resource name of id makes the exception say which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
