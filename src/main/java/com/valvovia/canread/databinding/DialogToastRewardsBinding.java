/*
 * Binds the dialog_toast_rewards layout: a FrameLayout root with a LinearLayout, an SVGAImageView,
 * three TextViews and an ImageView, all required. inflate builds the tree, detached unless asked,
 * and bind resolves the six children in a fixed order before any holder exists. Because the
 * constructor is private and bind checks each lookup for null, a holder only exists with all six
 * references set.
 */
package com.valvovia.canread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.opensource.svgaplayer.SVGAImageView;
import com.valvovia.yaread.R;

public final class DialogToastRewardsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout layoutBg;

  @NonNull
  public final SVGAImageView svgTask;

  @NonNull
  public final TextView tvReward;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final ImageView btnClose;

  private DialogToastRewardsBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout layoutBg, @NonNull SVGAImageView svgTask, @NonNull TextView tvReward, @NonNull TextView tvMore, @NonNull TextView tvTips, @NonNull ImageView btnClose) {
    this.rootView = rootView;
    this.layoutBg = layoutBg;
    this.svgTask = svgTask;
    this.tvReward = tvReward;
    this.tvMore = tvMore;
    this.tvTips = tvTips;
    this.btnClose = btnClose;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogToastRewardsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater cannot generate layout params for the root, so layout_*
    // attributes on the layout's root element are not applied. The caller adds the returned view
    // to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogToastRewardsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_toast_rewards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogToastRewardsBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before its lookup, so the first null exits with id naming that view,
    // and later views are not searched. For example, if tvMore is absent, layoutBg, svgTask and
    // tvReward are found, id ends as R.id.tvMore, and tvTips and btnClose are never looked up.
    missingId: {
      id = R.id.layoutBg;
      LinearLayout layoutBg = ViewBindings.findChildViewById(rootView, id);
      if (layoutBg == null) {
        break missingId;
      }

      id = R.id.svgTask;
      SVGAImageView svgTask = ViewBindings.findChildViewById(rootView, id);
      if (svgTask == null) {
        break missingId;
      }

      id = R.id.tvReward;
      TextView tvReward = ViewBindings.findChildViewById(rootView, id);
      if (tvReward == null) {
        break missingId;
      }

      id = R.id.tvMore;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a FrameLayout, even
      // when all six children were found.
      return new DialogToastRewardsBinding((FrameLayout) rootView, layoutBg, svgTask, tvReward, tvMore, tvTips, btnClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the numeric id into its resource name for the message. A
    // NullPointerException is thrown here rather than a subclass.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
