/*
 * Binds the layout_title_bar tree, a ConstraintLayout root with a back target, two more
 * ImageViews, a RelativeLayout title container and two TextViews, to seven final fields. Both
 * inflate overloads route through bind. bind checks seven ids in a fixed order and constructs the
 * binding only when every one resolves. Several fields are looked up under ids whose names differ
 * from the field names.
 */
package com.valvovia.canread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valvovia.yaread.R;

public final class LayoutTitleBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so callers get no widget-specific methods on btnBack without a cast.
   */
  @NonNull
  public final View btnBack;

  @NonNull
  public final ImageView imgBlock;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final RelativeLayout rlyTitleContainer;

  @NonNull
  public final TextView tvBlock;

  @NonNull
  public final TextView tvTitle;

  private LayoutTitleBarBinding(@NonNull ConstraintLayout rootView, @NonNull View btnBack, @NonNull ImageView imgBlock, @NonNull ImageView ivBack, @NonNull ImageView ivRight, @NonNull RelativeLayout rlyTitleContainer, @NonNull TextView tvBlock, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.imgBlock = imgBlock;
    this.ivBack = ivBack;
    this.ivRight = ivRight;
    this.rlyTitleContainer = rlyTitleContainer;
    this.tvBlock = tvBlock;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTitleBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached, then added manually when attachToParent is true. In that case parent must
    // be non-null.
    View root = inflater.inflate(R.layout.layout_title_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTitleBarBinding bind(@NonNull View rootView) {
    int id;
    // The order is btn_back, img_block, lz, m3, rlyTitleContainer, tv_block, tvTitle. The first
    // miss in that order is the one reported, even if later ones are also missing.
    missingId: {
      id = R.id.btn_back;
      View btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.img_block;
      ImageView imgBlock = ViewBindings.findChildViewById(rootView, id);
      if (imgBlock == null) {
        break missingId;
      }

      // The ivBack field is resolved from R.id.lz, not from an id named ivBack. Renaming in the
      // layout must keep lz.
      id = R.id.lz;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // Likewise, ivRight comes from R.id.m3.
      id = R.id.m3;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.rlyTitleContainer;
      RelativeLayout rlyTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlyTitleContainer == null) {
        break missingId;
      }

      id = R.id.tv_block;
      TextView tvBlock = ViewBindings.findChildViewById(rootView, id);
      if (tvBlock == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All seven views are non-null here. The root cast requires the layout root to be a
      // ConstraintLayout.
      return new LayoutTitleBarBinding((ConstraintLayout) rootView, btnBack, imgBlock, ivBack, ivRight, rlyTitleContainer, tvBlock, tvTitle);
    }
    // For the snake_case ids, the reported name uses the id form, for example ":id/tv_block"
    // rather than the field name tvBlock.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
