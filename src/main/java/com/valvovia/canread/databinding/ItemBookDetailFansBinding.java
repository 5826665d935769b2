/*
 * Binds item_book_detail_fans, a FrameLayout root holding a Fresco SimpleDraweeView (avatar) and
 * an ImageView (rankIcon), both required. inflate produces the detached tree and attaches it on
 * request. bind finds avatar, then rankIcon, and builds the holder only if both exist.
 */
package com.valvovia.canread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvovia.yaread.R;

public final class ItemBookDetailFansBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final ImageView rankIcon;

  private ItemBookDetailFansBinding(@NonNull FrameLayout rootView, @NonNull SimpleDraweeView avatar, @NonNull ImageView rankIcon) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.rankIcon = rankIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookDetailFansBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookDetailFansBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the return value is the FrameLayout, not the parent, and bind can
    // cast it.
    View root = inflater.inflate(R.layout.item_book_detail_fans, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookDetailFansBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If avatar is missing, rankIcon is never searched, and the error names avatar.
      id = R.id.avatar;
      SimpleDraweeView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.rankIcon;
      ImageView rankIcon = ViewBindings.findChildViewById(rootView, id);
      if (rankIcon == null) {
        break missingId;
      }

      // A root that is not a FrameLayout makes this cast throw ClassCastException even when both
      // children were found.
      return new ItemBookDetailFansBinding((FrameLayout) rootView, avatar, rankIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the fixed prefix with the resource name of whichever id was being looked
    // up when the break happened.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
