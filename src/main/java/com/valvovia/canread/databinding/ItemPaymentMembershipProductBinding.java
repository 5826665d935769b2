/*
 * Binds a layout rooted in a ConstraintLayout that holds a frame, two images, a linear container,
 * six text views and a view animator, and exposes them as final fields of one object. bind looks
 * up the eleven child ids in a fixed order, stops at the first one that is absent and throws with
 * its resource name, and otherwise builds the object in one constructor call. Both inflate
 * overloads inflate the layout, can attach it to a parent, and then call bind, so every instance
 * made through them passes the same checks.
 */
package com.valvovia.canread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valvovia.yaread.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemPaymentMembershipProductBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Same instance as rootView when built by bind, since both parameters come from a single cast of
   * the root.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final LinearLayout linearContainer;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textTwo;

  @NonNull
  public final TextView textThree;

  @NonNull
  public final TextView textFour;

  @NonNull
  public final TextView textFive;

  @NonNull
  public final TextView textSix;

  /**
   * Typed as ViewAnimator, so the view under R.id.a_e must be a ViewAnimator or a subclass of it,
   * or bind fails on the cast.
   */
  @NonNull
  public final ViewAnimator animator;

  /**
   * Assigns the arguments without validation; only bind guarantees that they are present.
   */
  public ItemPaymentMembershipProductBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull FrameLayout frame,
      @NonNull ImageView iconImage, @NonNull ImageView secondImage,
      @NonNull LinearLayout linearContainer, @NonNull TextView textOne, @NonNull TextView textTwo,
      @NonNull TextView textThree, @NonNull TextView textFour, @NonNull TextView textFive,
      @NonNull TextView textSix, @NonNull ViewAnimator animator) {
    this.rootView = rootView;
    this.container = container;
    this.frame = frame;
    this.iconImage = iconImage;
    this.secondImage = secondImage;
    this.linearContainer = linearContainer;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
    this.textFour = textFour;
    this.textFive = textFive;
    this.textSix = textSix;
    this.animator = animator;
  }

  @NonNull
  public static ItemPaymentMembershipProductBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so that after a break it names the view that was not found.
    int id;
    missingId: {
      // The root type is checked first, so a wrong root throws ClassCastException before any child
      // is searched for.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.js;
      // Lookups run in this order, so when several views are missing, only the earliest in the
      // sequence is reported.
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.n_;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.ng;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.sa;
      LinearLayout linearContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearContainer == null) {
        break missingId;
      }

      id = R.id.a31;
      TextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = R.id.a32;
      TextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = R.id.a3i;
      TextView textThree = ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      id = R.id.a6n;
      TextView textFour = ViewBindings.findChildViewById(rootView, id);
      if (textFour == null) {
        break missingId;
      }

      id = R.id.a8f;
      TextView textFive = ViewBindings.findChildViewById(rootView, id);
      if (textFive == null) {
        break missingId;
      }

      id = R.id.a8g;
      TextView textSix = ViewBindings.findChildViewById(rootView, id);
      if (textSix == null) {
        break missingId;
      }

      id = R.id.a_e;
      ViewAnimator animator = ViewBindings.findChildViewById(rootView, id);
      if (animator == null) {
        break missingId;
      }

      return new ItemPaymentMembershipProductBinding((ConstraintLayout) rootView, container, frame,
          iconImage, secondImage, linearContainer, textOne, textTwo, textThree, textFour, textFive,
          textSix, animator);
    }
    // A miss anywhere in the block breaks out to this point. The id is turned into its resource
    // name so that the NullPointerException tells which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemPaymentMembershipProductBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root has no layout params taken from a
    // container.
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPaymentMembershipProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to create matching layout params; the view is added separately
    // below.
    View root = inflater.inflate(R.layout.e7, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }
}
