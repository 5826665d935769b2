/*
 * Holds typed references to the views of R.layout.ar so callers reach them through fields instead
 * of repeated lookups. Both inflate overloads build the view tree and pass its root to bind. bind
 * checks each required child by id in a fixed order and throws a NullPointerException naming the
 * first one absent. The title-bar child is wrapped in a nested LayoutTitleBarBinding during that
 * same pass, and every field is set once by the constructor.
 */
package com.valvovia.canread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valvovia.canread.web.CanreadWebView;
import com.valvovia.widget.MirrorImageView;
import com.valvovia.widget.NetErrorLayout;
import com.valvovia.yaread.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityWebBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * bind passes the root view here as well, so contentLayout and rootLayout refer to the same
   * ConstraintLayout object.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final MirrorImageView mirrorImage;

  @NonNull
  public final NetErrorLayout netErrorLayout;

  @NonNull
  public final LayoutTitleBarBinding titleBar;

  @NonNull
  public final CanreadWebView webView;

  public ActivityWebBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout contentLayout, @NonNull FrameLayout frameContainer,
      @NonNull MirrorImageView mirrorImage, @NonNull NetErrorLayout netErrorLayout,
      @NonNull LayoutTitleBarBinding titleBar, @NonNull CanreadWebView webView) {
    this.rootLayout = rootLayout;
    this.contentLayout = contentLayout;
    this.frameContainer = frameContainer;
    this.mirrorImage = mirrorImage;
    this.netErrorLayout = netErrorLayout;
    this.titleBar = titleBar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's XML layout parameters are not resolved against any container
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the inflated root as the value handed to bind. When
    // attachToParent is true, parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.ar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebBinding bind(@NonNull View rootView) {
    ConstraintLayout contentLayout = (ConstraintLayout) rootView;

    int id;
    // Each step sets id before its lookup, so a break leaves id on the first absent view. With jd
    // and iv_back_arrow present but v5 absent, the throw reports R.id.v5 and the later ids are
    // never checked.
    missingId: {
      id = R.id.jd;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.iv_back_arrow;
      MirrorImageView mirrorImage = ViewBindings.findChildViewById(rootView, id);
      if (mirrorImage == null) {
        break missingId;
      }

      id = R.id.v5;
      NetErrorLayout netErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (netErrorLayout == null) {
        break missingId;
      }

      id = R.id.a27;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // The included title bar is wrapped in its own binding before the web view is looked up, so
      // its lookup happens in this same ordered pass.
      LayoutTitleBarBinding binding_titleBar = LayoutTitleBarBinding.bind(titleBar);

      id = R.id.abd;
      CanreadWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new ActivityWebBinding((ConstraintLayout) rootView, contentLayout, frameContainer,
          mirrorImage, netErrorLayout, binding_titleBar, webView);
    }
    // getResourceName converts the numeric id into its readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
