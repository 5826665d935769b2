/*
 * Maps the twelve required child views of layout R.layout.fz onto final fields of one binding
 * object, including the custom MirrorImageView and CanreadSimpleDrawView types. inflate creates
 * the tree and delegates to bind. bind searches for the children in a fixed order and either
 * builds the binding with all of them or throws, naming the first ID it could not find. Every
 * field except rootView comes from a lookup, and the root itself must be a LinearLayout.
 */
package com.valvovia.canread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvovia.canread.widget.CanreadSimpleDrawView;
import com.valvovia.widget.MirrorImageView;
import com.valvovia.yaread.R;

public final class LayoutMineHeadUserinfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Found by ID ft under the root, unlike the wallet bindings, which reuse their root for a
   * similarly named field.
   */
  @NonNull
  public final ConstraintLayout userInfoLayout;

  @NonNull
  public final FrameLayout imageContainer;

  @NonNull
  public final ImageView firstImageView;

  /**
   * Looked up with ID n6. The same ID also serves the head-wallet and limit-subscribe-reward
   * bindings, each resolved within its own root.
   */
  @NonNull
  public final MirrorImageView mirrorImageView;

  @NonNull
  public final CanreadSimpleDrawView simpleDrawView;

  @NonNull
  public final ImageView secondImageView;

  @NonNull
  public final ImageView thirdImageView;

  @NonNull
  public final ImageView fourthImageView;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final TextView secondTextView;

  @NonNull
  public final TextView thirdTextView;

  /**
   * Plain View type, so any view class with ID aa8 satisfies the lookup.
   */
  @NonNull
  public final View dividerView;

  public LayoutMineHeadUserinfoBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout userInfoLayout, @NonNull FrameLayout imageContainer,
      @NonNull ImageView firstImageView, @NonNull MirrorImageView mirrorImageView,
      @NonNull CanreadSimpleDrawView simpleDrawView, @NonNull ImageView secondImageView,
      @NonNull ImageView thirdImageView, @NonNull ImageView fourthImageView,
      @NonNull TextView firstTextView, @NonNull TextView secondTextView,
      @NonNull TextView thirdTextView, @NonNull View dividerView) {
    this.rootView = rootView;
    this.userInfoLayout = userInfoLayout;
    this.imageContainer = imageContainer;
    this.firstImageView = firstImageView;
    this.mirrorImageView = mirrorImageView;
    this.simpleDrawView = simpleDrawView;
    this.secondImageView = secondImageView;
    this.thirdImageView = thirdImageView;
    this.fourthImageView = fourthImageView;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
    this.thirdTextView = thirdTextView;
    this.dividerView = dividerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMineHeadUserinfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent, no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMineHeadUserinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root the parent's layout params, and
    // the explicit addView then attaches it only on request.
    View root = inflater.inflate(R.layout.fz, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMineHeadUserinfoBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup, so a break reports exactly the view that was missing.
    int id;
    missingId: {
      id = R.id.ft;
      ConstraintLayout userInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (userInfoLayout == null) {
        break missingId;
      }

      id = R.id.jv;
      FrameLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.n2;
      ImageView firstImageView = ViewBindings.findChildViewById(rootView, id);
      if (firstImageView == null) {
        break missingId;
      }

      id = R.id.n6;
      // findChildViewById is generic, so the result is cast to the declared type on assignment. A
      // view with ID n6 of another class throws ClassCastException here rather than reaching the
      // null check.
      MirrorImageView mirrorImageView = ViewBindings.findChildViewById(rootView, id);
      if (mirrorImageView == null) {
        break missingId;
      }

      id = R.id.n8;
      // The same typed-assignment rule applies: the view found under n8 must be a
      // CanreadSimpleDrawView or a subclass of it.
      CanreadSimpleDrawView simpleDrawView = ViewBindings.findChildViewById(rootView, id);
      if (simpleDrawView == null) {
        break missingId;
      }

      id = R.id.oi;
      ImageView secondImageView = ViewBindings.findChildViewById(rootView, id);
      if (secondImageView == null) {
        break missingId;
      }

      id = R.id.p5;
      ImageView thirdImageView = ViewBindings.findChildViewById(rootView, id);
      if (thirdImageView == null) {
        break missingId;
      }

      id = R.id.pu;
      ImageView fourthImageView = ViewBindings.findChildViewById(rootView, id);
      if (fourthImageView == null) {
        break missingId;
      }

      id = R.id.a47;
      TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = R.id.a5v;
      TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      id = R.id.a8r;
      TextView thirdTextView = ViewBindings.findChildViewById(rootView, id);
      if (thirdTextView == null) {
        break missingId;
      }

      id = R.id.aa8;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all twelve children were found. A
      // wrongly typed root that also lacks a child therefore reports the missing child first.
      return new LayoutMineHeadUserinfoBinding((LinearLayout) rootView, userInfoLayout,
          imageContainer, firstImageView, mirrorImageView, simpleDrawView, secondImageView,
          thirdImageView, fourthImageView, firstTextView, secondTextView, thirdTextView,
          dividerView);
    }
    // The label and the local String share the name missingId; Java keeps labels and variables in
    // separate namespaces, so the two do not clash.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
