/*
 * Collects the views of the activity_order_detail layout into one holder: a title bar binding, ten
 * TextViews and a LinearLayout held as layoutRefund. inflate builds the views and passes the root
 * to bind, which looks up all twelve children in a fixed order. Any absent child aborts the whole
 * binding with an exception that names it, so callers either get every field set or no object at
 * all.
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
import com.valvovia.yaread.R;

public final class ActivityOrderDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutTitleBarBinding titleBar;

  @NonNull
  public final TextView tvCoins;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvStatusHint;

  @NonNull
  public final TextView tvPayAmount;

  @NonNull
  public final TextView tvChannel;

  @NonNull
  public final TextView tvFlowNo;

  @NonNull
  public final TextView tvOutTradeNo;

  @NonNull
  public final TextView tvCreateTime;

  @NonNull
  public final LinearLayout layoutRefund;

  @NonNull
  public final TextView tvRefundTime;

  /**
   * The constructor only copies references. bind is its sole caller, so every argument has already
   * been checked for null.
   */
  private ActivityOrderDetailBinding(@NonNull LinearLayout rootView, @NonNull LayoutTitleBarBinding titleBar, @NonNull TextView tvCoins, @NonNull TextView tvAmount, @NonNull TextView tvStatus, @NonNull TextView tvStatusHint, @NonNull TextView tvPayAmount, @NonNull TextView tvChannel, @NonNull TextView tvFlowNo, @NonNull TextView tvOutTradeNo, @NonNull TextView tvCreateTime, @NonNull LinearLayout layoutRefund, @NonNull TextView tvRefundTime) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.tvCoins = tvCoins;
    this.tvAmount = tvAmount;
    this.tvStatus = tvStatus;
    this.tvStatusHint = tvStatusHint;
    this.tvPayAmount = tvPayAmount;
    this.tvChannel = tvChannel;
    this.tvFlowNo = tvFlowNo;
    this.tvOutTradeNo = tvOutTradeNo;
    this.tvCreateTime = tvCreateTime;
    this.layoutRefund = layoutRefund;
    this.tvRefundTime = tvRefundTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Uses the parent only for layout params during inflation and attaches manually when asked.
    // The inflater's own attach would return the parent instead of the layout root.
    View root = inflater.inflate(R.layout.activity_order_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderDetailBinding bind(@NonNull View rootView) {
    int id;
    // The label lets any of the twelve lookups jump straight to the error path. id is reassigned
    // before every search, so it always names the view being sought.
    missingId: {
      id = R.id.titleBar;
      View titleBarView = ViewBindings.findChildViewById(rootView, id);
      if (titleBarView == null) {
        break missingId;
      }
      LayoutTitleBarBinding titleBar = LayoutTitleBarBinding.bind(titleBarView);

      id = R.id.tvCoins;
      TextView tvCoins = ViewBindings.findChildViewById(rootView, id);
      if (tvCoins == null) {
        break missingId;
      }

      id = R.id.tvAmount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvStatusHint;
      TextView tvStatusHint = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusHint == null) {
        break missingId;
      }

      id = R.id.tvPayAmount;
      TextView tvPayAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvPayAmount == null) {
        break missingId;
      }

      id = R.id.tvChannel;
      TextView tvChannel = ViewBindings.findChildViewById(rootView, id);
      if (tvChannel == null) {
        break missingId;
      }

      id = R.id.tvFlowNo;
      TextView tvFlowNo = ViewBindings.findChildViewById(rootView, id);
      if (tvFlowNo == null) {
        break missingId;
      }

      id = R.id.tvOutTradeNo;
      TextView tvOutTradeNo = ViewBindings.findChildViewById(rootView, id);
      if (tvOutTradeNo == null) {
        break missingId;
      }

      id = R.id.tvCreateTime;
      TextView tvCreateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateTime == null) {
        break missingId;
      }

      // Lookups stop at the first failure, so if both layoutRefund and tvRefundTime are missing,
      // only layoutRefund is reported.
      id = R.id.layoutRefund;
      LinearLayout layoutRefund = ViewBindings.findChildViewById(rootView, id);
      if (layoutRefund == null) {
        break missingId;
      }

      id = R.id.tvRefundTime;
      TextView tvRefundTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRefundTime == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null, which is what lets every field
      // carry @NonNull.
      return new ActivityOrderDetailBinding((LinearLayout) rootView, titleBar, tvCoins, tvAmount, tvStatus, tvStatusHint, tvPayAmount, tvChannel, tvFlowNo, tvOutTradeNo, tvCreateTime, layoutRefund, tvRefundTime);
    }
    // getResourceName yields a name of the form package:id/entry, for example ending in
    // id/tvStatus, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
