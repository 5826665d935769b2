/*
 * Binds item_book_shelf: a ConstraintLayout root with seven required views and one included layout
 * wrapped in LayoutShelfTimeCountdownBinding. The inflate overloads create the tree, detached
 * unless asked, and hand the root to bind. bind looks up the views in field order, binds the
 * included layout last, and only then builds the holder.
 */
package com.valvovia.canread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvovia.canread.widget.BookTagView;
import com.valvovia.yaread.R;

public final class ItemBookShelfBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView coverIv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * maskLayout is typed as plain View, so any widget with that id satisfies the lookup.
   */
  @NonNull
  public final View maskLayout;

  /**
   * promotionLayout is typed BookTagView, so the view with that id must be that class or a
   * subclass of it.
   */
  @NonNull
  public final BookTagView promotionLayout;

  @NonNull
  public final TextView updateFlag;

  @NonNull
  public final ImageView checkImv;

  /**
   * This field holds the binding object for the included countdown layout, not a view. Its child
   * views are reached through that object.
   */
  @NonNull
  public final LayoutShelfTimeCountdownBinding layoutTimeCountdown;

  private ItemBookShelfBinding(@NonNull ConstraintLayout rootView, @NonNull SimpleDraweeView coverIv, @NonNull TextView titleTv, @NonNull ProgressBar progressBar, @NonNull View maskLayout, @NonNull BookTagView promotionLayout, @NonNull TextView updateFlag, @NonNull ImageView checkImv, @NonNull LayoutShelfTimeCountdownBinding layoutTimeCountdown) {
    this.rootView = rootView;
    this.coverIv = coverIv;
    this.titleTv = titleTv;
    this.progressBar = progressBar;
    this.maskLayout = maskLayout;
    this.promotionLayout = promotionLayout;
    this.updateFlag = updateFlag;
    this.checkImv = checkImv;
    this.layoutTimeCountdown = layoutTimeCountdown;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookShelfBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookShelfBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating detached keeps the returned view as the ConstraintLayout root, and addView
    // attaches it afterwards when requested.
    View root = inflater.inflate(R.layout.item_book_shelf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookShelfBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup assigns id first. On the first null the break leaves id at that view, so a
      // missing titleTv is reported by name and progressBar onward are never searched.
      id = R.id.coverIv;
      SimpleDraweeView coverIv = ViewBindings.findChildViewById(rootView, id);
      if (coverIv == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.maskLayout;
      View maskLayout = ViewBindings.findChildViewById(rootView, id);
      if (maskLayout == null) {
        break missingId;
      }

      id = R.id.promotionLayout;
      BookTagView promotionLayout = ViewBindings.findChildViewById(rootView, id);
      if (promotionLayout == null) {
        break missingId;
      }

      id = R.id.updateFlag;
      TextView updateFlag = ViewBindings.findChildViewById(rootView, id);
      if (updateFlag == null) {
        break missingId;
      }

      id = R.id.checkImv;
      ImageView checkImv = ViewBindings.findChildViewById(rootView, id);
      if (checkImv == null) {
        break missingId;
      }

      id = R.id.layoutTimeCountdown;
      // The included layout's view is null-checked here, so a missing include is reported through
      // the same missing-id message as the other views.
      View layoutTimeCountdownView = ViewBindings.findChildViewById(rootView, id);
      if (layoutTimeCountdownView == null) {
        break missingId;
      }
      // Any exception raised by the nested bind propagates out of this method instead of producing
      // the missing-id message below.
      LayoutShelfTimeCountdownBinding layoutTimeCountdown = LayoutShelfTimeCountdownBinding.bind(layoutTimeCountdownView);

      // The cast requires a ConstraintLayout root and throws ClassCastException otherwise, even
      // after every lookup has succeeded.
      return new ItemBookShelfBinding((ConstraintLayout) rootView, coverIv, titleTv, progressBar, maskLayout, promotionLayout, updateFlag, checkImv, layoutTimeCountdown);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // This line is reached only through a break, so id names the first view among the eight direct
    // lookups that returned null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
