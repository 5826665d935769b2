/*
 * Binds the item_top_fans_first layout: a ConstraintLayout root holding an avatar view, a VIP
 * badge image and an included info section. bind looks up the avatar and badge, then finds the
 * included section and binds it through ItemTopFansInfoBinding, which runs its own child checks. A
 * missing view at either level stops construction with a NullPointerException. The inflate
 * overloads both finish by calling bind.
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
import com.valvovia.yaread.R;

public final class ItemTopFansFirstBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CanreadSimpleDrawView ivAvatar;

  @NonNull
  public final ImageView ivVip;

  /**
   * This is a nested binding whose root is the included view with id layoutInfo. The user name and
   * score views are reached through it, not directly.
   */
  @NonNull
  public final ItemTopFansInfoBinding layoutInfo;

  private ItemTopFansFirstBinding(@NonNull ConstraintLayout rootView, @NonNull CanreadSimpleDrawView ivAvatar, @NonNull ImageView ivVip, @NonNull ItemTopFansInfoBinding layoutInfo) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivVip = ivVip;
    this.layoutInfo = layoutInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopFansFirstBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopFansFirstBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater does not attach. When attachToParent is true, addView below does, and a null
    // parent then fails there.
    View root = inflater.inflate(R.layout.item_top_fans_first, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopFansFirstBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivAvatar;
      CanreadSimpleDrawView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivVip;
      ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.layoutInfo;
      // The include is located as a plain View first. Its inner text views are checked by the
      // nested bind call.
      View layoutInfoView = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfoView == null) {
        break missingId;
      }
      // Any failure inside the included layout is thrown by ItemTopFansInfoBinding.bind. It never
      // reaches the handler below, so that message names the inner id.
      ItemTopFansInfoBinding layoutInfo = ItemTopFansInfoBinding.bind(layoutInfoView);

      return new ItemTopFansFirstBinding((ConstraintLayout) rootView, ivAvatar, ivVip, layoutInfo);
    }
    // Only the avatar, badge or include lookups end here, with id set to the one that came back
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
