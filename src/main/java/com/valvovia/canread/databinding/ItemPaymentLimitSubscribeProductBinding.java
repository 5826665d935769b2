/*
 * Holds typed references to the views of one layout: a ConstraintLayout root with four text views,
 * one auto-resizing text view and three plain views. Callers either inflate the layout through an
 * inflate overload, which then calls bind, or pass an already inflated view to bind directly. bind
 * resolves every child by id and builds the holder in one constructor call, and the fields never
 * change after that.
 */
package com.valvovia.canread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valvovia.widget.AutoResizeTextView;
import com.valvovia.yaread.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemPaymentLimitSubscribeProductBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * When the object is built by bind, this is the same instance as rootView, because bind casts
   * the root once and passes that value for both parameters.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textTwo;

  @NonNull
  public final TextView textThree;

  @NonNull
  public final AutoResizeTextView autoResizeText;

  @NonNull
  public final TextView textFour;

  @NonNull
  public final View dividerOne;

  @NonNull
  public final View dividerTwo;

  @NonNull
  public final View dividerThree;

  /**
   * Stores the references as given and checks none of them; bind is the path that ensures each one
   * was found.
   */
  public ItemPaymentLimitSubscribeProductBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull TextView textOne, @NonNull TextView textTwo,
      @NonNull TextView textThree, @NonNull AutoResizeTextView autoResizeText,
      @NonNull TextView textFour, @NonNull View dividerOne, @NonNull View dividerTwo,
      @NonNull View dividerThree) {
    this.rootView = rootView;
    this.container = container;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
    this.autoResizeText = autoResizeText;
    this.textFour = textFour;
    this.dividerOne = dividerOne;
    this.dividerTwo = dividerTwo;
    this.dividerThree = dividerThree;
  }

  @NonNull
  public static ItemPaymentLimitSubscribeProductBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, the code below the block still
    // knows which id failed.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException instead of the missing-view error.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.a3x;
      // findChildViewById searches below rootView, and the result is cast to the declared type, so
      // a view with this id of an unrelated class throws ClassCastException.
      TextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = R.id.a43;
      TextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = R.id.a4c;
      TextView textThree = ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      id = R.id.a7w;
      AutoResizeTextView autoResizeText = ViewBindings.findChildViewById(rootView, id);
      if (autoResizeText == null) {
        break missingId;
      }

      id = R.id.a8i;
      TextView textFour = ViewBindings.findChildViewById(rootView, id);
      if (textFour == null) {
        break missingId;
      }

      id = R.id.a_c;
      View dividerOne = ViewBindings.findChildViewById(rootView, id);
      if (dividerOne == null) {
        break missingId;
      }

      id = R.id.a_g;
      View dividerTwo = ViewBindings.findChildViewById(rootView, id);
      if (dividerTwo == null) {
        break missingId;
      }

      id = R.id.a_k;
      View dividerThree = ViewBindings.findChildViewById(rootView, id);
      if (dividerThree == null) {
        break missingId;
      }

      return new ItemPaymentLimitSubscribeProductBinding((ConstraintLayout) rootView, container,
          textOne, textTwo, textThree, autoResizeText, textFour, dividerOne, dividerTwo,
          dividerThree);
    }
    // This line is reached only through a break, so id still holds the failed lookup; if textOne
    // is present but textTwo is absent, the message carries the resource name for R.id.a43.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemPaymentLimitSubscribeProductBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPaymentLimitSubscribeProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the
    // parent's type without adding the view; attachment is done separately below.
    View root = inflater.inflate(R.layout.e6, parent, false);
    if (attachToParent) {
      // attachToParent may only be true when parent is non-null, otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }
}
