/*
 * Holds typed references to the views of R.layout.as. The inflate overloads create the tree, and
 * bind looks up five required children in the order lz, v5, xj, a9y, abd. It stops at the first
 * absent one with a NullPointerException that names it. Unlike ActivityWebBinding there is no
 * separate content-layout field and no nested binding; each field is a direct view reference set
 * once in the constructor.
 */
package com.valvovia.canread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valvovia.canread.web.CanreadWebView;
import com.valvovia.widget.MirrorImageView;
import com.valvovia.widget.NetErrorLayout;
import com.valvovia.yaread.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for R.layout.as. It shares ids v5 and abd with ActivityWebBinding, but its mirror image
 * is looked up under R.id.lz, not R.id.iv_back_arrow.
 */
public final class ActivityWebDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final MirrorImageView mirrorImage;

  @NonNull
  public final NetErrorLayout netErrorLayout;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final TextView textView;

  @NonNull
  public final CanreadWebView webView;

  public ActivityWebDialogBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull MirrorImageView mirrorImage, @NonNull NetErrorLayout netErrorLayout,
      @NonNull RelativeLayout relativeLayout, @NonNull TextView textView,
      @NonNull CanreadWebView webView) {
    this.rootLayout = rootLayout;
    this.mirrorImage = mirrorImage;
    this.netErrorLayout = netErrorLayout;
    this.relativeLayout = relativeLayout;
    this.textView = textView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityWebDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Supplies a null parent and false, so nothing is attached and the root's XML layout
    // parameters have no container to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout parameters here; attaching happens explicitly afterward, and
    // requesting it with a null parent throws a NullPointerException from addView.
    View root = inflater.inflate(R.layout.as, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.lz;
      MirrorImageView mirrorImage = ViewBindings.findChildViewById(rootView, id);
      if (mirrorImage == null) {
        break missingId;
      }

      id = R.id.v5;
      NetErrorLayout netErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (netErrorLayout == null) {
        break missingId;
      }

      // Since id is reassigned before every lookup, a missing xj after lz and v5 were found leaves
      // id equal to R.id.xj for the message.
      id = R.id.xj;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.a9y;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.abd;
      CanreadWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root is cast only here, after all five lookups succeed, so a root that is not a
      // ConstraintLayout fails with ClassCastException rather than the missing-view exception.
      return new ActivityWebDialogBinding((ConstraintLayout) rootView, mirrorImage, netErrorLayout,
          relativeLayout, textView, webView);
    }
    // getResourceName turns the numeric id into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
