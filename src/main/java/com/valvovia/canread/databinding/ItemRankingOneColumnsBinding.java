/*
 * Holds the views of a ConstraintLayout-rooted layout with a BookTagView, an image, a
 * CanreadSimpleDrawView and six text views. It can be inflated on its own through inflate, or used
 * as a nested binding by ItemRankingBinding, which finds the included root and passes it to bind.
 * bind checks nine ids in a fixed order and throws a NullPointerException naming the first one
 * absent, so a returned object never holds a null view.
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

import com.valvovia.canread.widget.BookTagView;
import com.valvovia.canread.widget.CanreadSimpleDrawView;
import com.valvovia.yaread.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemRankingOneColumnsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BookTagView tagView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final CanreadSimpleDrawView simpleDrawView;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textTwo;

  @NonNull
  public final TextView textThree;

  @NonNull
  public final TextView textFour;

  /**
   * Found under R.id.a7w and typed only as TextView, so any TextView subclass at that id binds.
   */
  @NonNull
  public final TextView textFive;

  @NonNull
  public final TextView textSix;

  /**
   * There is no separate container field, so rootView is the only reference to the root; the
   * arguments are stored without checks.
   */
  public ItemRankingOneColumnsBinding(@NonNull ConstraintLayout rootView,
      @NonNull BookTagView tagView, @NonNull ImageView iconImage,
      @NonNull CanreadSimpleDrawView simpleDrawView, @NonNull TextView textOne,
      @NonNull TextView textTwo, @NonNull TextView textThree, @NonNull TextView textFour,
      @NonNull TextView textFive, @NonNull TextView textSix) {
    this.rootView = rootView;
    this.tagView = tagView;
    this.iconImage = iconImage;
    this.simpleDrawView = simpleDrawView;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
    this.textFour = textFour;
    this.textFive = textFive;
    this.textSix = textSix;
  }

  @NonNull
  public static ItemRankingOneColumnsBinding bind(@NonNull View rootView) {
    // Set before each lookup so that the code after the block can name the view that failed.
    int id;
    missingId: {
      // R.id.d5 is checked first, so it is the one reported when several views are missing.
      id = R.id.d5;
      BookTagView tagView = ViewBindings.findChildViewById(rootView, id);
      if (tagView == null) {
        break missingId;
      }

      id = R.id.ol;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.yo;
      CanreadSimpleDrawView simpleDrawView = ViewBindings.findChildViewById(rootView, id);
      if (simpleDrawView == null) {
        break missingId;
      }

      id = R.id.a33;
      TextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = R.id.a3b;
      TextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = R.id.a6w;
      TextView textThree = ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      id = R.id.a6y;
      TextView textFour = ViewBindings.findChildViewById(rootView, id);
      if (textFour == null) {
        break missingId;
      }

      id = R.id.a7w;
      TextView textFive = ViewBindings.findChildViewById(rootView, id);
      if (textFive == null) {
        break missingId;
      }

      id = R.id.a8a;
      TextView textSix = ViewBindings.findChildViewById(rootView, id);
      if (textSix == null) {
        break missingId;
      }

      // The cast comes last, so a root that is not a ConstraintLayout throws ClassCastException
      // only after all nine views were found, including when bind is called from
      // ItemRankingBinding.
      return new ItemRankingOneColumnsBinding((ConstraintLayout) rootView, tagView, iconImage,
          simpleDrawView, textOne, textTwo, textThree, textFour, textFive, textSix);
    }
    // Only a break reaches this line, and id still holds the failed lookup, whose resource name
    // goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemRankingOneColumnsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRankingOneColumnsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false yields layout params for that container without adding the view.
    View root = inflater.inflate(R.layout.eb, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }
}
