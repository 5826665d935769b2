/*
 * Binds a list-item layout rooted in a ConstraintLayout that contains an included sub-layout and
 * five direct children. The inflate overloads hand the new root to bind. bind finds the included
 * container, wraps it in its own nested binding, then checks the remaining children in order and
 * constructs the instance only when all are present. A missing child ends with a
 * NullPointerException naming its resource, so no partly built binding is returned. The lookups
 * are the same as in ItemTopFansThirdBinding, and only the inflated layout differs.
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

public final class ItemTopFansSecondBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Nested binding over the included view; that subtree's children are reached through this field,
   * not through lookups in this class.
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
   * Assigns the arguments unchecked; the non-null guarantee comes from bind.
   */
  public ItemTopFansSecondBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemTopFansSecondBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopFansSecondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach, so it returns the layout root for bind, while the parent
    // still supplies matching layout params. Attaching requires a non-null parent.
    View root = inflater.inflate(R.layout.ey, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopFansSecondBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.ky;
      View infoView = ViewBindings.findChildViewById(rootView, id);
      if (infoView == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so it has already completed even if a
      // later child turns out to be missing. Anything it throws propagates straight from this call
      // and bypasses the missingId block.
      ItemTopFansInfoBinding infoBinding = ItemTopFansInfoBinding.bind(infoView);

      id = R.id.n8;
      CanreadSimpleDrawView drawView = ViewBindings.findChildViewById(rootView, id);
      if (drawView == null) {
        break missingId;
      }
      id = R.id.op;
      // The assignment casts to MirrorImageView, so a view of another class under this id throws
      // ClassCastException rather than counting as missing.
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
      // The root is cast only after every lookup passes, so a non-ConstraintLayout root fails here
      // with ClassCastException.
      return new ItemTopFansSecondBinding((ConstraintLayout) rootView, infoBinding, drawView,
          mirrorImage, primaryImage, secondaryImage, divider);
    }
    // Example: if the info container and drawView exist but R.id.op does not, id still holds
    // R.id.op and the exception names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
