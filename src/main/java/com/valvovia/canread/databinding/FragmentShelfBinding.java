/*
 * Turns the R.layout.cw layout into typed references. Each inflate method builds the view tree and
 * passes its root to bind, which looks up every required child by resource ID and stores it in a
 * final field. bind checks the children in field order, and either returns a binding with all
 * twelve children set or throws naming the first ID it could not find. The children under R.id.l_
 * and R.id.st are not kept as raw views: each is wrapped at once in the binding of its included
 * layout.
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
import androidx.recyclerview.widget.RecyclerView;

import com.valvovia.widget.EmptyLayout;
import com.valvovia.widget.NetErrorLayout;
import com.valvovia.yaread.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentShelfBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EmptyLayout emptyLayout;

  /**
   * Set from LayoutShelfWatchAdsGetBinding.bind applied to the child with ID R.id.l_, so callers
   * reach that included layout's views through this nested binding.
   */
  @NonNull
  public final LayoutShelfWatchAdsGetBinding getView;

  @NonNull
  public final ImageView maoImg;

  @NonNull
  public final ImageView mao2Img;

  /**
   * Likewise a nested binding, built from the child with ID R.id.st by
   * LayoutShelfLimitFreeBinding.bind.
   */
  @NonNull
  public final LayoutShelfLimitFreeBinding limitLayout;

  @NonNull
  public final NetErrorLayout netErrorLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final SVGAImageView svgaImageView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView tvShelfEdit;

  @NonNull
  public final View viewTitleDivider;

  public FragmentShelfBinding(@NonNull ConstraintLayout rootView,
      @NonNull EmptyLayout emptyLayout, @NonNull LayoutShelfWatchAdsGetBinding getView,
      @NonNull ImageView maoImg, @NonNull ImageView mao2Img,
      @NonNull LayoutShelfLimitFreeBinding limitLayout, @NonNull NetErrorLayout netErrorLayout,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull SVGAImageView svgaImageView, @NonNull TextView titleText,
      @NonNull TextView tvShelfEdit, @NonNull View viewTitleDivider) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.getView = getView;
    this.maoImg = maoImg;
    this.mao2Img = mao2Img;
    this.limitLayout = limitLayout;
    this.netErrorLayout = netErrorLayout;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.svgaImageView = svgaImageView;
    this.titleText = titleText;
    this.tvShelfEdit = tvShelfEdit;
    this.viewTitleDivider = viewTitleDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The same object bind received, cast to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static FragmentShelfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the parent supply layout params while inflate
    // still returns the layout's own root rather than the parent, which is what bind must receive.
    View root = inflater.inflate(R.layout.cw, parent, false);
    // When attachToParent is true the root is added by hand, so parent must then be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShelfBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its ID into id before searching, and breaking out of this labeled block
    // skips the return, which leaves id naming the first view that was not found.
    missingId: {
      id = R.id.ij;
      // findChildViewById searches the children of rootView, not rootView itself, and yields null
      // when no descendant has the ID.
      EmptyLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.l_;
      View getView = ViewBindings.findChildViewById(rootView, id);
      if (getView == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so if it throws, the later IDs here are
      // never checked.
      LayoutShelfWatchAdsGetBinding binding_getView = LayoutShelfWatchAdsGetBinding.bind(getView);

      id = R.id.o4;
      ImageView maoImg = ViewBindings.findChildViewById(rootView, id);
      if (maoImg == null) {
        break missingId;
      }

      id = R.id.p8;
      ImageView mao2Img = ViewBindings.findChildViewById(rootView, id);
      if (mao2Img == null) {
        break missingId;
      }

      id = R.id.st;
      View limitLayout = ViewBindings.findChildViewById(rootView, id);
      if (limitLayout == null) {
        break missingId;
      }
      LayoutShelfLimitFreeBinding binding_limitLayout = LayoutShelfLimitFreeBinding.bind(limitLayout);

      id = R.id.v6;
      NetErrorLayout netErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (netErrorLayout == null) {
        break missingId;
      }

      id = R.id.y1;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.a05;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.a0l;
      SVGAImageView svgaImageView = ViewBindings.findChildViewById(rootView, id);
      if (svgaImageView == null) {
        break missingId;
      }

      id = R.id.a3j;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.a7q;
      TextView tvShelfEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvShelfEdit == null) {
        break missingId;
      }

      id = R.id.a_s;
      View viewTitleDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewTitleDivider == null) {
        break missingId;
      }

      // The cast needs the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here even when every child was found.
      return new FragmentShelfBinding((ConstraintLayout) rootView, emptyLayout, binding_getView,
          maoImg, mao2Img, binding_limitLayout, netErrorLayout, recyclerView, refreshLayout,
          svgaImageView, titleText, tvShelfEdit, viewTitleDivider);
    }
    // Example: if R.id.ij and R.id.l_ resolve but R.id.o4 does not, id still holds R.id.o4, and
    // its full resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
