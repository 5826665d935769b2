/*
 * Binds the settings screen's layout to typed fields. inflate builds the view and may attach it,
 * and bind then resolves each required child by id, building the object only when all are present.
 * The root must be a LinearLayout. A Button, five LinearLayout items and two TextViews are held
 * directly, and the view under R.id.a27 becomes a nested LayoutTitleBarBinding. The first id that
 * cannot be found is named in the NullPointerException that bind throws.
 */
package com.valvovia.canread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvovia.yaread.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button backButton;

  @NonNull
  public final LinearLayout itemOne;

  @NonNull
  public final LinearLayout itemTwo;

  @NonNull
  public final LinearLayout itemThree;

  @NonNull
  public final LinearLayout itemFour;

  @NonNull
  public final LinearLayout itemFive;

  /**
   * A binding object, not a view, so the title bar's children are reached through it.
   */
  @NonNull
  public final LayoutTitleBarBinding titleBar;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textTwo;

  /**
   * Keeps each argument as given; the non-null guarantee comes from bind, which passes only views
   * it found.
   */
  public ActivitySettingBinding(@NonNull LinearLayout rootView, @NonNull Button backButton,
      @NonNull LinearLayout itemOne, @NonNull LinearLayout itemTwo, @NonNull LinearLayout itemThree,
      @NonNull LinearLayout itemFour, @NonNull LinearLayout itemFive,
      @NonNull LayoutTitleBarBinding titleBar, @NonNull TextView textOne,
      @NonNull TextView textTwo) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.itemOne = itemOne;
    this.itemTwo = itemTwo;
    this.itemThree = itemThree;
    this.itemFour = itemFour;
    this.itemFive = itemFive;
    this.titleBar = titleBar;
    this.textOne = textOne;
    this.textTwo = textTwo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater, so bind receives the layout's root; the
    // parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.ak, parent, false);
    // attachToParent true needs a non-null parent, because addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs the lookups in the order shown: for example, with R.id.dx and R.id.qo present but R.id.qp
   * absent, the block is left with id equal to R.id.qp, and the error names that resource.
   */
  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // A view that is not found leaves this block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.dx;
      // findChildViewById searches rootView's descendants and gives null when none matches; the
      // cast throws ClassCastException if the view found is not a Button.
      Button backButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.qo;
      LinearLayout itemOne = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (itemOne == null) {
        break missingId;
      }

      id = R.id.qp;
      LinearLayout itemTwo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (itemTwo == null) {
        break missingId;
      }

      id = R.id.qr;
      LinearLayout itemThree = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (itemThree == null) {
        break missingId;
      }

      id = R.id.qv;
      LinearLayout itemFour = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (itemFour == null) {
        break missingId;
      }

      id = R.id.rc;
      LinearLayout itemFive = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (itemFive == null) {
        break missingId;
      }

      id = R.id.a27;
      // Only null-checked, not cast; the view is passed whole to LayoutTitleBarBinding.bind below.
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      LayoutTitleBarBinding titleBarBinding = LayoutTitleBarBinding.bind(titleBar);

      id = R.id.a8v;
      TextView textOne = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = R.id.a9j;
      TextView textTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      // The root cast to LinearLayout comes last, after every child lookup, so a missing child is
      // reported before a wrong root type.
      return new ActivitySettingBinding((LinearLayout) rootView, backButton, itemOne, itemTwo,
          itemThree, itemFour, itemFive, titleBarBinding, textOne, textTwo);
    }
    // id is always one of the R.id values assigned above, so getResourceName gets an id from
    // these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps bind's @NonNull contract, and nothing is built when
    // any required view is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
