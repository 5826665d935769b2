/*
 * Binds layout R.layout.g1, whose tree contains two nested sections bound through their own
 * binding classes. bind walks the IDs in order. For each section ID it first checks that a view
 * exists, then hands that view to LayoutMineLimitSubscribeRewardBinding.bind or
 * LayoutMineLimitSubscribeWalletBinding.bind. The outer binding therefore exposes those sections
 * as child binding objects rather than raw views. Any ID absent at this level ends binding with a
 * NullPointerException, and the root fills both rootView and subscribeLayout.
 */
package com.valvovia.canread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvovia.widget.MirrorTextView;
import com.valvovia.yaread.R;

public final class LayoutMineLimitSubscribeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Wraps the section view found with ID l8; its views are reached through it, as in
   * rewardBinding.svgaImageView.
   */
  @NonNull
  public final LayoutMineLimitSubscribeRewardBinding rewardBinding;

  /**
   * Built from the section view found with ID lf.
   */
  @NonNull
  public final LayoutMineLimitSubscribeWalletBinding walletBinding;

  @NonNull
  public final ImageView firstImageView;

  @NonNull
  public final ImageView secondImageView;

  @NonNull
  public final ImageView thirdImageView;

  @NonNull
  public final ImageView fourthImageView;

  @NonNull
  public final ImageView fifthImageView;

  /**
   * Same object as rootView, assigned by casting the root in bind.
   */
  @NonNull
  public final LinearLayout subscribeLayout;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final TextView secondTextView;

  @NonNull
  public final TextView thirdTextView;

  @NonNull
  public final MirrorTextView mirrorTextView;

  @NonNull
  public final View firstDividerView;

  @NonNull
  public final View secondDividerView;

  public LayoutMineLimitSubscribeBinding(@NonNull LinearLayout rootView,
      @NonNull Button actionButton, @NonNull ConstraintLayout contentLayout,
      @NonNull LayoutMineLimitSubscribeRewardBinding rewardBinding,
      @NonNull LayoutMineLimitSubscribeWalletBinding walletBinding,
      @NonNull ImageView firstImageView, @NonNull ImageView secondImageView,
      @NonNull ImageView thirdImageView, @NonNull ImageView fourthImageView,
      @NonNull ImageView fifthImageView, @NonNull LinearLayout subscribeLayout,
      @NonNull TextView firstTextView, @NonNull TextView secondTextView,
      @NonNull TextView thirdTextView, @NonNull MirrorTextView mirrorTextView,
      @NonNull View firstDividerView, @NonNull View secondDividerView) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.contentLayout = contentLayout;
    this.rewardBinding = rewardBinding;
    this.walletBinding = walletBinding;
    this.firstImageView = firstImageView;
    this.secondImageView = secondImageView;
    this.thirdImageView = thirdImageView;
    this.fourthImageView = fourthImageView;
    this.fifthImageView = fifthImageView;
    this.subscribeLayout = subscribeLayout;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
    this.thirdTextView = thirdTextView;
    this.mirrorTextView = mirrorTextView;
    this.firstDividerView = firstDividerView;
    this.secondDividerView = secondDividerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMineLimitSubscribeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMineLimitSubscribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attachment happens below when requested, and then parent
    // must be non-null.
    View root = inflater.inflate(R.layout.g1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMineLimitSubscribeBinding bind(@NonNull View rootView) {
    // Shared by the direct lookups and the section checks, so a break always reports the ID
    // searched last at this level.
    int id;
    missingId: {
      id = R.id.dw;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.fq;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The section view is checked for null before its nested bind runs, so a missing section is
      // reported under this layout's own ID l8.
      id = R.id.l8;
      View childRewardView = ViewBindings.findChildViewById(rootView, id);
      if (childRewardView == null) {
        break missingId;
      }

      // The nested bind searches the section's own children and casts the section root to
      // ConstraintLayout. A NullPointerException it throws propagates out of this bind unchanged,
      // so the message can name an ID inside the section rather than l8.
      LayoutMineLimitSubscribeRewardBinding rewardBinding
          = LayoutMineLimitSubscribeRewardBinding.bind(childRewardView);

      id = R.id.lf;
      View childWalletView = ViewBindings.findChildViewById(rootView, id);
      if (childWalletView == null) {
        break missingId;
      }

      // The section with ID lf is bound the same way through its own class.
      LayoutMineLimitSubscribeWalletBinding walletBinding
          = LayoutMineLimitSubscribeWalletBinding.bind(childWalletView);

      id = R.id.nn;
      ImageView firstImageView = ViewBindings.findChildViewById(rootView, id);
      if (firstImageView == null) {
        break missingId;
      }

      id = R.id.ns;
      ImageView secondImageView = ViewBindings.findChildViewById(rootView, id);
      if (secondImageView == null) {
        break missingId;
      }

      id = R.id.p3;
      ImageView thirdImageView = ViewBindings.findChildViewById(rootView, id);
      if (thirdImageView == null) {
        break missingId;
      }

      id = R.id.ph;
      ImageView fourthImageView = ViewBindings.findChildViewById(rootView, id);
      if (fourthImageView == null) {
        break missingId;
      }

      id = R.id.pt;
      ImageView fifthImageView = ViewBindings.findChildViewById(rootView, id);
      if (fifthImageView == null) {
        break missingId;
      }

      // Assigned from the root partway through the lookups and needs no null check. If the root is
      // not a LinearLayout, the cast throws ClassCastException before the remaining TextView
      // lookups run.
      LinearLayout subscribeLayout = (LinearLayout) rootView;

      id = R.id.a4l;
      TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = R.id.a7h;
      TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      id = R.id.a86;
      TextView thirdTextView = ViewBindings.findChildViewById(rootView, id);
      if (thirdTextView == null) {
        break missingId;
      }

      id = R.id.a90;
      // The typed assignment requires the view with ID a90 to be a MirrorTextView; any other class
      // throws ClassCastException here.
      MirrorTextView mirrorTextView = ViewBindings.findChildViewById(rootView, id);
      if (mirrorTextView == null) {
        break missingId;
      }

      id = R.id.a_v;
      View firstDividerView = ViewBindings.findChildViewById(rootView, id);
      if (firstDividerView == null) {
        break missingId;
      }

      id = R.id.aad;
      View secondDividerView = ViewBindings.findChildViewById(rootView, id);
      if (secondDividerView == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as subscribeLayout, and the two
      // section bindings are passed in place of their views.
      return new LayoutMineLimitSubscribeBinding((LinearLayout) rootView, actionButton,
          contentLayout, rewardBinding, walletBinding, firstImageView, secondImageView,
          thirdImageView, fourthImageView, fifthImageView, subscribeLayout, firstTextView,
          secondTextView, thirdTextView, mirrorTextView, firstDividerView, secondDividerView);
    }
    // Only reached through a break at this level; failures inside a nested bind never arrive here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
