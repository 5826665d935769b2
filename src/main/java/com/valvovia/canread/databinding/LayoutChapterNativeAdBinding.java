/*
 * Binds the native-ad layout: three FrameLayouts, an ImageView, a title TextView, a MirrorTextView
 * and a LinearLayout footer inside a ConstraintLayout root. bind resolves them in that order and
 * builds the binding only when all seven are found. LayoutChapterEndBinding also calls this bind
 * on the view it finds under its nativeAd id.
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
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valvovia.widget.MirrorTextView;
import com.valvovia.yaread.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutChapterNativeAdBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Filled with the root itself, so containerLayout and rootView are the same object.
   */
  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final FrameLayout adFrameOne;

  @NonNull
  public final FrameLayout adFrameTwo;

  @NonNull
  public final FrameLayout adFrameThree;

  @NonNull
  public final ImageView adImage;

  @NonNull
  public final TextView adTitle;

  /**
   * Typed as MirrorTextView, so bind's cast throws ClassCastException if the layout declares a
   * plain TextView under adText.
   */
  @NonNull
  public final MirrorTextView adText;

  @NonNull
  public final LinearLayout adFooter;

  public LayoutChapterNativeAdBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerLayout, @NonNull FrameLayout adFrameOne,
      @NonNull FrameLayout adFrameTwo, @NonNull FrameLayout adFrameThree,
      @NonNull ImageView adImage, @NonNull TextView adTitle, @NonNull MirrorTextView adText,
      @NonNull LinearLayout adFooter) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.adFrameOne = adFrameOne;
    this.adFrameTwo = adFrameTwo;
    this.adFrameThree = adFrameThree;
    this.adImage = adImage;
    this.adTitle = adTitle;
    this.adText = adText;
    this.adFooter = adFooter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChapterNativeAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChapterNativeAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so parent only supplies layout params; attaching with a null parent
    // would fail at addView.
    View root = inflater.inflate(R.layout.chapterNativeAd, parent, false);
    if (attachToParent) {
      // The view is added before bind, so it stays in parent even if bind throws for a missing
      // child.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChapterNativeAdBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast first, so a non-ConstraintLayout root throws ClassCastException before
      // any lookup.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      // If adFrameTwo is absent, adFrameOne is found, id becomes R.id.adFrameTwo and the break
      // skips the remaining lookups, so the message names adFrameTwo even if later views are also
      // missing.
      id = R.id.adFrameOne;
      FrameLayout adFrameOne = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (adFrameOne == null) {
        break missingId;
      }

      id = R.id.adFrameTwo;
      FrameLayout adFrameTwo = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (adFrameTwo == null) {
        break missingId;
      }

      id = R.id.adFrameThree;
      FrameLayout adFrameThree = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (adFrameThree == null) {
        break missingId;
      }

      id = R.id.adImage;
      ImageView adImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (adImage == null) {
        break missingId;
      }

      id = R.id.adTitle;
      TextView adTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (adTitle == null) {
        break missingId;
      }

      id = R.id.adText;
      MirrorTextView adText = (MirrorTextView) ViewBindings.findChildViewById(rootView, id);
      if (adText == null) {
        break missingId;
      }

      id = R.id.adFooter;
      LinearLayout adFooter = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (adFooter == null) {
        break missingId;
      }

      // All seven lookups returned non-null here, so every @NonNull field is filled.
      return new LayoutChapterNativeAdBinding((ConstraintLayout) rootView, containerLayout,
          adFrameOne, adFrameTwo, adFrameThree, adImage, adTitle, adText, adFooter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
