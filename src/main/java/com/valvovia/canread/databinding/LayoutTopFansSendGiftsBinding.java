/*
 * Binds the layout_top_fans_send_gifts tree, a ConstraintLayout root with a user SimpleDraweeView,
 * two ImageViews, two TextViews and a TextView used under the btnSendGifts id, to final fields.
 * Both inflate overloads create the tree and pass it to bind. bind checks all six ids in a fixed
 * order and returns the binding only when every one resolves; otherwise it throws a
 * NullPointerException carrying the missing id's resource name.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvovia.yaread.R;

public final class LayoutTopFansSendGiftsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView ivUserIcon;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final TextView tvRank;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final ImageView ivLogo;

  /**
   * Declared as TextView, so click handling and text are set on a TextView, not a Button.
   */
  @NonNull
  public final TextView btnSendGifts;

  private LayoutTopFansSendGiftsBinding(@NonNull ConstraintLayout rootView, @NonNull SimpleDraweeView ivUserIcon, @NonNull ImageView ivVip, @NonNull TextView tvRank, @NonNull TextView tvScore, @NonNull ImageView ivLogo, @NonNull TextView btnSendGifts) {
    this.rootView = rootView;
    this.ivUserIcon = ivUserIcon;
    this.ivVip = ivVip;
    this.tvRank = tvRank;
    this.tvScore = tvScore;
    this.ivLogo = ivLogo;
    this.btnSendGifts = btnSendGifts;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTopFansSendGiftsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTopFansSendGiftsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater does not attach. The root is added afterwards only when attachToParent is true,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_top_fans_send_gifts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTopFansSendGiftsBinding bind(@NonNull View rootView) {
    int id;
    // The order is ivUserIcon, ivVip, tvRank, tvScore, ivLogo, btnSendGifts. If ivVip and ivLogo
    // are both absent, ivVip is the one reported.
    missingId: {
      id = R.id.ivUserIcon;
      SimpleDraweeView ivUserIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivUserIcon == null) {
        break missingId;
      }

      id = R.id.ivVip;
      ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.tvRank;
      TextView tvRank = ViewBindings.findChildViewById(rootView, id);
      if (tvRank == null) {
        break missingId;
      }

      id = R.id.tvScore;
      TextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.btnSendGifts;
      TextView btnSendGifts = ViewBindings.findChildViewById(rootView, id);
      if (btnSendGifts == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout. All six children are non-null at this point.
      return new LayoutTopFansSendGiftsBinding((ConstraintLayout) rootView, ivUserIcon, ivVip, tvRank, tvScore, ivLogo, btnSendGifts);
    }
    // id still holds the failed lookup because each step assigns it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
