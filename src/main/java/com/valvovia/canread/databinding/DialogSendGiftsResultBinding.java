/*
 * Binds the dialog_send_gifts_result layout to a SimpleDraweeView and three TextViews beneath a
 * LinearLayout root. Either inflate overload creates the tree and calls bind. bind looks the four
 * views up in order and builds the holder only if none is missing; otherwise it throws naming the
 * missing ID.
 */
package com.valvovia.canread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvovia.yaread.R;

public final class DialogSendGiftsResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView ivGift;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView btnConfirm;

  private DialogSendGiftsResultBinding(@NonNull LinearLayout rootView, @NonNull SimpleDraweeView ivGift, @NonNull TextView tvCount, @NonNull TextView tvScore, @NonNull TextView btnConfirm) {
    this.rootView = rootView;
    this.ivGift = ivGift;
    this.tvCount = tvCount;
    this.tvScore = tvScore;
    this.btnConfirm = btnConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSendGiftsResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSendGiftsResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the returned view as the layout root, since inflating with attach
    // returns the parent instead.
    View root = inflater.inflate(R.layout.dialog_send_gifts_result, parent, false);
    if (attachToParent) {
      // Runs only with attachToParent true, and a non-null parent is then required.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSendGiftsResultBinding bind(@NonNull View rootView) {
    int id;
    // If ivGift is absent, the break leaves id at R.id.ivGift and the three later lookups never
    // run.
    missingId: {
      id = R.id.ivGift;
      // The assignment casts the found view to SimpleDraweeView, so a view of another type under
      // R.id.ivGift throws ClassCastException.
      SimpleDraweeView ivGift = ViewBindings.findChildViewById(rootView, id);
      if (ivGift == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvScore;
      TextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      return new DialogSendGiftsResultBinding((LinearLayout) rootView, ivGift, tvCount, tvScore, btnConfirm);
    }
    // getResourceName converts the int ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
