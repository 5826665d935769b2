/*
 * Holds typed references to the views of R.layout.at, whose root is a FrameLayout. bind requires
 * only two children, v5 then abd, and throws a NullPointerException naming whichever is absent
 * first. Both inflate overloads create the tree and route it through bind.
 */
package com.valvovia.canread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvovia.canread.web.CanreadWebView;
import com.valvovia.widget.NetErrorLayout;
import com.valvovia.yaread.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityWebDialogCustomBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final NetErrorLayout netErrorLayout;

  @NonNull
  public final CanreadWebView webView;

  public ActivityWebDialogCustomBinding(@NonNull FrameLayout rootLayout,
      @NonNull NetErrorLayout netErrorLayout, @NonNull CanreadWebView webView) {
    this.rootLayout = rootLayout;
    this.netErrorLayout = netErrorLayout;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityWebDialogCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebDialogCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is separate from inflation, so bind always receives the inflated root;
    // attachToParent true with a null parent throws from addView.
    View root = inflater.inflate(R.layout.at, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebDialogCustomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If both children are missing, only R.id.v5 is reported, because the block breaks before
      // abd is looked up.
      id = R.id.v5;
      NetErrorLayout netErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (netErrorLayout == null) {
        break missingId;
      }

      id = R.id.abd;
      CanreadWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Casting the root here throws ClassCastException when the layout root is not a FrameLayout.
      return new ActivityWebDialogCustomBinding((FrameLayout) rootView, netErrorLayout, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
