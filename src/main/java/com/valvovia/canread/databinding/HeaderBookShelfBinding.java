/*
 * Wraps the R.layout.d0 layout, a FrameLayout whose single required child is the BannerLayout
 * under R.id.cx.
 */
package com.valvovia.canread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvovia.canread.main.mall.BannerLayout;
import com.valvovia.yaread.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HeaderBookShelfBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final BannerLayout shelfBanner;

  public HeaderBookShelfBinding(@NonNull FrameLayout rootView,
      @NonNull BannerLayout shelfBanner) {
    this.rootView = rootView;
    this.shelfBanner = shelfBanner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderBookShelfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderBookShelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToParent false makes inflate return the FrameLayout root itself, which bind
    // casts; the parent, if given, only supplies layout params.
    View root = inflater.inflate(R.layout.d0, parent, false);
    if (attachToParent) {
      // parent must be non-null on this path.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderBookShelfBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With one lookup the labeled block has one exit: a null BannerLayout leaves id at R.id.cx,
      // whose resource name ends up in the exception.
      id = R.id.cx;
      BannerLayout shelfBanner = ViewBindings.findChildViewById(rootView, id);
      if (shelfBanner == null) {
        break missingId;
      }

      // rootView must be a FrameLayout, or the cast throws ClassCastException.
      return new HeaderBookShelfBinding((FrameLayout) rootView, shelfBanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
