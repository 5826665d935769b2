/*
 * Binds the flipView ImageView and svgaWallet SVGAImageView that the gs layout places into a
 * caller-supplied parent. Unlike the other bindings here, inflate attaches the layout's views
 * directly to parent, and the binding's root is that parent. Each inflate call adds the gs views
 * to parent again.
 */
package com.valvovia.canread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.opensource.svgaplayer.SVGAImageView;
import com.valvovia.yaread.R;

public final class LayoutWalletAnimViewBinding implements ViewBinding {
  /**
   * Plain View rather than a specific layout class, because it is the caller's parent (or whatever
   * view bind is given), not a root this layout creates.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView flipView;

  @NonNull
  public final SVGAImageView svgaWallet;

  private LayoutWalletAnimViewBinding(@NonNull View rootView, @NonNull ImageView flipView, @NonNull SVGAImageView svgaWallet) {
    this.rootView = rootView;
    this.flipView = flipView;
    this.svgaWallet = svgaWallet;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWalletAnimViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A null parent is rejected here with the argument name, instead of reaching bind and failing
    // there with a less direct error.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null root attaches the inflated views to parent as it
    // inflates.
    inflater.inflate(R.layout.gs, parent);
    // Binding parent means the lookups search everything under parent, not just the views just
    // inflated.
    return bind(parent);
  }

  @NonNull
  public static LayoutWalletAnimViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.flipView;
      ImageView flipView = ViewBindings.findChildViewById(rootView, id);
      if (flipView == null) {
        break missingId;
      }

      id = R.id.svgaWallet;
      SVGAImageView svgaWallet = ViewBindings.findChildViewById(rootView, id);
      if (svgaWallet == null) {
        break missingId;
      }

      // rootView is stored without a cast, so any View that contains both ids can be bound.
      return new LayoutWalletAnimViewBinding(rootView, flipView, svgaWallet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
