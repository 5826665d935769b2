/*
 * Binds the native ad layout R.layout.g9, whose root is a Google Mobile Ads NativeAdView, to its
 * media view, headline text and body text. The inflate overloads create the tree and hand it to
 * bind. bind finds each child by id in a fixed order and throws, naming the first id it could not
 * find.
 */
package com.valvovia.canread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvovia.yaread.R;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutNativeAdBinding implements ViewBinding {
  /**
   * getRoot returns this NativeAdView, so callers adding the ad layout to a screen add this view.
   */
  @NonNull
  public final NativeAdView rootView;

  @NonNull
  public final MediaView mediaView;

  @NonNull
  public final TextView headlineText;

  @NonNull
  public final TextView bodyText;

  public LayoutNativeAdBinding(@NonNull NativeAdView rootView, @NonNull MediaView mediaView,
      @NonNull TextView headlineText, @NonNull TextView bodyText) {
    this.rootView = rootView;
    this.mediaView = mediaView;
    this.headlineText = headlineText;
    this.bodyText = bodyText;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNativeAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNativeAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the ad root itself; a parent passed here only supplies layout
    // params.
    View root = inflater.inflate(R.layout.g9, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNativeAdBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that could not be found.
    int id;
    // A failed lookup breaks out of this block, leaving id at that lookup; the three lookups run
    // in the order media, headline, body.
    missingId: {
      id = R.id.bj;
      MediaView mediaView = ViewBindings.findChildViewById(rootView, id);
      if (mediaView == null) {
        break missingId;
      }

      id = R.id.a2t;
      TextView headlineText = ViewBindings.findChildViewById(rootView, id);
      if (headlineText == null) {
        break missingId;
      }

      id = R.id.a4y;
      TextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      // A root that is not a NativeAdView throws ClassCastException here, after all three children
      // are found.
      return new LayoutNativeAdBinding((NativeAdView) rootView, mediaView, headlineText, bodyText);
    }
    // The thrown message names the missing child by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
