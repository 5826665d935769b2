/*
 * Binds a ConstraintLayout holding two ImageViews, two LinearLayout panels and two TextViews, each
 * kept in a typed field. The binding is built either on its own through inflate, or by
 * LayoutChapterEndBinding, which passes in the view it finds under fastOpera. bind either resolves
 * all six children or throws, so a returned binding never has a null field.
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
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valvovia.yaread.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutChapterFastOperaBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * containerLayout is not a separate child: bind passes the root in this position too, so it and
   * rootView are the same object.
   */
  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final LinearLayout firstPanel;

  @NonNull
  public final LinearLayout secondPanel;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  public LayoutChapterFastOperaBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerLayout, @NonNull ImageView firstImage,
      @NonNull ImageView secondImage, @NonNull LinearLayout firstPanel,
      @NonNull LinearLayout secondPanel, @NonNull TextView firstText, @NonNull TextView secondText) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.firstPanel = firstPanel;
    this.secondPanel = secondPanel;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChapterFastOperaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChapterFastOperaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so parent only provides layout params; if attachToParent is
    // true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.chapterFastOpera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChapterFastOperaBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any id is checked, so a root that is not a ConstraintLayout throws
      // ClassCastException instead of the missing-view error.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      // Lookups run in field order and stop at the first miss; for example, with secondImage and
      // firstText both absent, id is left at R.id.secondImage and the message names secondImage.
      id = R.id.firstImage;
      ImageView firstImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.secondImage;
      ImageView secondImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.firstPanel;
      LinearLayout firstPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (firstPanel == null) {
        break missingId;
      }

      id = R.id.secondPanel;
      LinearLayout secondPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (secondPanel == null) {
        break missingId;
      }

      id = R.id.firstText;
      TextView firstText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.secondText;
      TextView secondText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      return new LayoutChapterFastOperaBinding((ConstraintLayout) rootView, containerLayout,
          firstImage, secondImage, firstPanel, secondPanel, firstText, secondText);
    }
    // Only reached through a break, with id still holding the failed lookup, which getResourceName
    // converts into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
