/*
 * Binds a view that is already inflated, holding an icon, a progress bar, a Fresco cover image,
 * three texts and a divider; no inflate method is offered, so callers pass in a view they created.
 * bind looks up the seven children in order and throws a NullPointerException naming the first id
 * not found. Unlike the ConstraintLayout bindings, rootView is kept as a plain View, so any root
 * type is accepted.
 */
package com.valvovia.canread.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valvovia.yaread.R;
import com.facebook.drawee.view.SimpleDraweeView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutFastReadingBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Cast to SimpleDraweeView in bind, so another view type under coverImage fails with
   * ClassCastException.
   */
  @NonNull
  public final SimpleDraweeView coverImage;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textTwo;

  @NonNull
  public final TextView textThree;

  /**
   * Looked up as a plain View, so any view type can serve as the divider.
   */
  @NonNull
  public final View divider;

  public LayoutFastReadingBinding(@NonNull View rootView, @NonNull ImageView icon,
      @NonNull ProgressBar progressBar, @NonNull SimpleDraweeView coverImage,
      @NonNull TextView textOne, @NonNull TextView textTwo, @NonNull TextView textThree,
      @NonNull View divider) {
    this.rootView = rootView;
    this.icon = icon;
    this.progressBar = progressBar;
    this.coverImage = coverImage;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
    this.divider = divider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFastReadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Field names differ from the ids. icon (the close icon) comes from nh, progressBar from
      // readingProgress, textOne and textTwo from readingTextOne and readingTextTwo, and textThree
      // from statusText. Error messages report the id names.
      id = R.id.nh;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.readingProgress;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.coverImage;
      SimpleDraweeView coverImage = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.readingTextOne;
      TextView textOne = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = R.id.readingTextTwo;
      TextView textTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView textThree = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      // divider is the last lookup, so it is reported only when all six earlier views exist.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The root is passed without a cast, so once all lookups succeed this return cannot fail.
      return new LayoutFastReadingBinding(rootView, icon, progressBar, coverImage, textOne, textTwo,
          textThree, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
