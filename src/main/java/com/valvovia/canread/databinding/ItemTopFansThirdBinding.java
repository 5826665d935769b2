/*
 * Binds a list-item layout whose root is a ConstraintLayout holding an included sub-layout plus
 * five direct children. Every inflate call ends in bind, which wraps the included container in a
 * nested binding and checks the other children one by one. The instance is built only when nothing
 * is missing, and otherwise the first missing id is reported. The id set and lookup order match
 * ItemTopFansSecondBinding, and only the layout it inflates differs.
 */
package com.valvovia.canread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvovia.canread.widget.CanreadSimpleDrawView;
import com.valvovia.widget.MirrorImageView;
import com.valvovia.yaread.R;

public final class ItemTopFansThirdBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Separate binding for the included subtree, built from the container found under R.id.ky.
   */
  @NonNull
  public final ItemTopFansInfoBinding infoBinding;

  @NonNull
  public final CanreadSimpleDrawView drawView;

  @NonNull
  public final MirrorImageView mirrorImage;

  @NonNull
  public final ImageView primaryImage;

  @NonNull
  public final ImageView secondaryImage;

  @NonNull
  public final View divider;

  /**
   * Performs no checks of its own; callers other than bind must supply non-null views themselves.
   */
  public ItemTopFansThirdBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemTopFansInfoBinding infoBinding, @NonNull CanreadSimpleDrawView drawView,
      @NonNull MirrorImageView mirrorImage, @NonNull ImageView primaryImage,
      @NonNull ImageView secondaryImage, @NonNull View divider) {
    this.rootView = rootView;
    this.infoBinding = infoBinding;
    this.drawView = drawView;
    this.mirrorImage = mirrorImage;
    this.primaryImage = primaryImage;
    this.secondaryImage = secondaryImage;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopFansThirdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopFansThirdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation makes the call return the layout root, which bind needs.
    // Attaching afterwards via addView requires a non-null parent.
    View root = inflater.inflate(R.layout.ez, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopFansThirdBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.ky;
      View infoView = ViewBindings.findChildViewById(rootView, id);
      if (infoView == null) {
        break missingId;
      }
      // The included view is bound at once, before the later lookups, so a missing child further
      // down still leaves this nested bind already run. Its own exceptions escape directly.
      ItemTopFansInfoBinding infoBinding = ItemTopFansInfoBinding.bind(infoView);

      id = R.id.n8;
      CanreadSimpleDrawView drawView = ViewBindings.findChildViewById(rootView, id);
      if (drawView == null) {
        break missingId;
      }
      id = R.id.op;
      // The assignment performs a cast, so a wrong view class under this id gives
      // ClassCastException, not the missing-view message.
      MirrorImageView mirrorImage = ViewBindings.findChildViewById(rootView, id);
      if (mirrorImage == null) {
        break missingId;
      }
      id = R.id.oq;
      ImageView primaryImage = ViewBindings.findChildViewById(rootView, id);
      if (primaryImage == null) {
        break missingId;
      }
      id = R.id.ps;
      ImageView secondaryImage = ViewBindings.findChildViewById(rootView, id);
      if (secondaryImage == null) {
        break missingId;
      }
      id = R.id.a_e;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }
      // The root cast runs last, so a root of another type only fails here after all lookups
      // succeed.
      return new ItemTopFansThirdBinding((ConstraintLayout) rootView, infoBinding, drawView,
          mirrorImage, primaryImage, secondaryImage, divider);
    }
    // Example: if everything up to secondaryImage is found but R.id.a_e is absent, id is R.id.a_e
    // and the message carries that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
