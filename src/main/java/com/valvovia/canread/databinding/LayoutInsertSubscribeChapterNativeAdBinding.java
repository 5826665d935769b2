/*
 * Binds the fi layout: inflate creates the tree and bind resolves its views. The root itself
 * serves as innerLayout, and one child is handed on to LayoutChapterInsertSubscribeBinding so that
 * included layout's views are reached through a nested binding object. Lookups stop at the first
 * missing ID and report it by resource name in a NullPointerException. The constructor only stores
 * references, so a complete object comes from bind.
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

/**
 * Typed view binding for layout {@code fi}.
 */
public final class LayoutInsertSubscribeChapterNativeAdBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * Same object as root, because bind casts the root view instead of searching for it.
   */
  @NonNull
  public final ConstraintLayout innerLayout;

  @NonNull
  public final FrameLayout leftFrame;

  @NonNull
  public final FrameLayout centerFrame;

  @NonNull
  public final FrameLayout rightFrame;

  /**
   * Nested binding over the view with ID kv, giving typed access to that included layout's own
   * children.
   */
  @NonNull
  public final LayoutChapterInsertSubscribeBinding subscribeChapter;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final MirrorTextView mirrorText;

  @NonNull
  public final LinearLayout listLayout;

  public LayoutInsertSubscribeChapterNativeAdBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout innerLayout, @NonNull FrameLayout leftFrame,
      @NonNull FrameLayout centerFrame, @NonNull FrameLayout rightFrame,
      @NonNull LayoutChapterInsertSubscribeBinding subscribeChapter,
      @NonNull ImageView iconImage, @NonNull TextView titleText,
      @NonNull MirrorTextView mirrorText, @NonNull LinearLayout listLayout) {
    this.root = root;
    this.innerLayout = innerLayout;
    this.leftFrame = leftFrame;
    this.centerFrame = centerFrame;
    this.rightFrame = rightFrame;
    this.subscribeChapter = subscribeChapter;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.mirrorText = mirrorText;
    this.listLayout = listLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutInsertSubscribeChapterNativeAdBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInsertSubscribeChapterNativeAdBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is created unattached so attaching depends only on attachToParent; passing parent
    // still lets the inflater build layout parameters for the root.
    View root = inflater.inflate(R.layout.fi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInsertSubscribeChapterNativeAdBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup so that, on a break out of this block, it names the
    // missing view for the exception below. The order of lookups decides which missing ID gets
    // reported.
    missingId: {
      // findChildViewById searches only beneath rootView, so the root itself is taken by a direct
      // cast; a root that isn't a ConstraintLayout throws ClassCastException here.
      ConstraintLayout innerLayout = (ConstraintLayout) rootView;

      id = R.id.jd;
      FrameLayout leftFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (leftFrame == null) {
        break missingId;
      }

      id = R.id.je;
      FrameLayout centerFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (centerFrame == null) {
        break missingId;
      }

      id = R.id.jf;
      FrameLayout rightFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (rightFrame == null) {
        break missingId;
      }

      id = R.id.kv;
      View subscribeChapter = ViewBindings.findChildViewById(rootView, id);
      if (subscribeChapter == null) {
        break missingId;
      }
      // The child reaches the nested bind only after the null check above, and that bind resolves
      // the included layout's own views; anything it throws passes straight out of this method
      // because nothing here catches it.
      LayoutChapterInsertSubscribeBinding subscribeChapterBinding = LayoutChapterInsertSubscribeBinding.bind(subscribeChapter);

      id = R.id.nl;
      ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.a6b;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.a91;
      MirrorTextView mirrorText = (MirrorTextView) ViewBindings.findChildViewById(rootView, id);
      if (mirrorText == null) {
        break missingId;
      }

      id = R.id.aa4;
      LinearLayout listLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (listLayout == null) {
        break missingId;
      }

      return new LayoutInsertSubscribeChapterNativeAdBinding((ConstraintLayout) rootView,
          innerLayout, leftFrame, centerFrame, rightFrame, subscribeChapterBinding, iconImage,
          titleText, mirrorText, listLayout);
    }
    // Reached only through a break: getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
