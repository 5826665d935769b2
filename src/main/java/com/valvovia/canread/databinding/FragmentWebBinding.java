/*
 * Resolves the R.layout.cz layout, a ConstraintLayout root holding a NetErrorLayout, a
 * SmartRefreshLayout, an included title bar and a CanreadWebView. bind looks them up in that
 * order. The title bar view becomes a LayoutTitleBarBinding right after it is found, so the field
 * titleBar holds that nested binding, not the raw view. Any missing ID stops the lookups and
 * throws with that ID's resource name.
 */
package com.valvovia.canread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valvovia.canread.web.CanreadWebView;
import com.valvovia.widget.NetErrorLayout;
import com.valvovia.yaread.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentWebBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final NetErrorLayout netErrorLayout;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final LayoutTitleBarBinding titleBar;

  @NonNull
  public final CanreadWebView webView;

  public FragmentWebBinding(@NonNull ConstraintLayout rootView,
      @NonNull NetErrorLayout netErrorLayout, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull LayoutTitleBarBinding titleBar, @NonNull CanreadWebView webView) {
    this.rootView = rootView;
    this.netErrorLayout = netErrorLayout;
    this.refreshLayout = refreshLayout;
    this.titleBar = titleBar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach, so it returns the layout root; attaching, if asked for, is
    // done below with addView.
    View root = inflater.inflate(R.layout.cz, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This layout's NetErrorLayout sits under R.id.v5, while the shelf, subscribe and wallet
      // bindings use R.id.v6.
      id = R.id.v5;
      NetErrorLayout netErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (netErrorLayout == null) {
        break missingId;
      }

      id = R.id.zy;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.a27;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // Built before the web view lookup; if R.id.abd is then missing, this nested binding is
      // dropped when the exception is thrown.
      LayoutTitleBarBinding binding_titleBar = LayoutTitleBarBinding.bind(titleBar);

      id = R.id.abd;
      CanreadWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root.
      return new FragmentWebBinding((ConstraintLayout) rootView, netErrorLayout, refreshLayout,
          binding_titleBar, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
