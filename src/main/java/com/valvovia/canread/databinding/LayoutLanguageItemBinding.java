/*
 * Binds the fl layout, a LinearLayout holding an ImageView and a TextView: inflate builds the tree
 * and bind fetches both children by ID, throwing a NullPointerException with the resource name of
 * whichever is missing first.
 */
package com.valvovia.canread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvovia.yaread.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Typed view binding for layout {@code fl}.
 */
public final class LayoutLanguageItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView flagIcon;

  @NonNull
  public final TextView labelText;

  /**
   * Stores the three references unchecked; bind is the path that ensures they were found.
   */
  public LayoutLanguageItemBinding(@NonNull LinearLayout root, @NonNull ImageView flagIcon,
      @NonNull TextView labelText) {
    this.root = root;
    this.flagIcon = flagIcon;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutLanguageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLanguageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLanguageItemBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each lookup lets a break leave the failing ID in place for the message
    // below. The image is looked up first, so if both views are absent the image's ID is the one
    // named.
    missingId: {
      id = R.id.p4;
      ImageView flagIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (flagIcon == null) {
        break missingId;
      }

      id = R.id.a5f;
      TextView labelText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a LinearLayout; any other type throws
      // ClassCastException.
      return new LayoutLanguageItemBinding((LinearLayout) rootView, flagIcon, labelText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
