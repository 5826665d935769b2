/*
 * Turns the views of layout R.layout.a3 into typed final fields. These are empty and network-error
 * layouts, an image view, a list inside a SmartRefreshLayout, the R.id.a27 include wrapped as
 * LayoutTitleBarBinding, text views and two plain views. Both inflate overloads hand the inflated
 * tree to bind, and bind checks fourteen child IDs one after another before calling the
 * constructor. The root must be a LinearLayout. The first missing ID ends construction with an
 * exception that names it, so every field of a built instance is non-null.
 */
package com.valvovia.canread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.valvovia.widget.EmptyLayout;
import com.valvovia.widget.MirrorTextView;
import com.valvovia.widget.NetErrorLayout;
import com.valvovia.yaread.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityAuthorInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EmptyLayout emptyLayout;

  @NonNull
  public final NetErrorLayout netErrorLayout;

  @NonNull
  public final SimpleDraweeView simpleDraweeView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  /**
   * A nested binding over the R.id.a27 view, not a View itself; reach its children through its own
   * fields.
   */
  @NonNull
  public final LayoutTitleBarBinding titleBar;

  @NonNull
  public final MirrorTextView mirrorTextView;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final TextView secondTextView;

  @NonNull
  public final TextView thirdTextView;

  @NonNull
  public final TextView fourthTextView;

  @NonNull
  public final TextView fifthTextView;

  /**
   * Typed as plain View, so bind only checks that R.id.a_x exists, whatever its class.
   */
  @NonNull
  public final View firstView;

  @NonNull
  public final View secondView;

  /**
   * No validation here; bind supplies views already confirmed present in one tree.
   */
  public ActivityAuthorInfoBinding(@NonNull LinearLayout rootView,
      @NonNull EmptyLayout emptyLayout, @NonNull NetErrorLayout netErrorLayout,
      @NonNull SimpleDraweeView simpleDraweeView, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout smartRefreshLayout, @NonNull LayoutTitleBarBinding titleBar,
      @NonNull MirrorTextView mirrorTextView, @NonNull TextView firstTextView,
      @NonNull TextView secondTextView, @NonNull TextView thirdTextView,
      @NonNull TextView fourthTextView, @NonNull TextView fifthTextView, @NonNull View firstView,
      @NonNull View secondView) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.netErrorLayout = netErrorLayout;
    this.simpleDraweeView = simpleDraweeView;
    this.recyclerView = recyclerView;
    this.smartRefreshLayout = smartRefreshLayout;
    this.titleBar = titleBar;
    this.mirrorTextView = mirrorTextView;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
    this.thirdTextView = thirdTextView;
    this.fourthTextView = fourthTextView;
    this.fifthTextView = fifthTextView;
    this.firstView = firstView;
    this.secondView = secondView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuthorInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without container LayoutParams; the caller is responsible for
    // adding getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthorInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the LayoutParams here; attachToRoot stays false so
    // attaching is done once, below, and attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.a3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthorInfoBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it holds exactly the ID that came back null.
    int id;
    missingId: {
      id = R.id.ii;
      // Each lookup casts to the declared widget class, so a view with this ID but another class
      // throws ClassCastException rather than reaching the missing-ID message.
      EmptyLayout emptyLayout = (EmptyLayout) ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.iq;
      NetErrorLayout netErrorLayout = (NetErrorLayout) ViewBindings.findChildViewById(rootView, id);
      if (netErrorLayout == null) {
        break missingId;
      }

      id = R.id.ly;
      SimpleDraweeView simpleDraweeView = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (simpleDraweeView == null) {
        break missingId;
      }

      id = R.id.xq;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.zy;
      SmartRefreshLayout smartRefreshLayout =
          (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.a27;
      View titleBarView = ViewBindings.findChildViewById(rootView, id);
      if (titleBarView == null) {
        break missingId;
      }
      // Built only once the include view is confirmed, so it never receives null.
      LayoutTitleBarBinding titleBarBinding = LayoutTitleBarBinding.bind(titleBarView);

      id = R.id.a6a;
      MirrorTextView mirrorTextView = (MirrorTextView) ViewBindings.findChildViewById(rootView, id);
      if (mirrorTextView == null) {
        break missingId;
      }

      id = R.id.a6f;
      TextView firstTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = R.id.a6g;
      TextView secondTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      id = R.id.a6h;
      TextView thirdTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (thirdTextView == null) {
        break missingId;
      }

      id = R.id.a8y;
      TextView fourthTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fourthTextView == null) {
        break missingId;
      }

      id = R.id.a8z;
      TextView fifthTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fifthTextView == null) {
        break missingId;
      }

      id = R.id.a_x;
      // No cast is needed for the two plain views. With everything earlier found but R.id.a_x
      // absent, the message names R.id.a_x and R.id.a_y is never checked.
      View firstView = ViewBindings.findChildViewById(rootView, id);
      if (firstView == null) {
        break missingId;
      }

      id = R.id.a_y;
      View secondView = ViewBindings.findChildViewById(rootView, id);
      if (secondView == null) {
        break missingId;
      }

      // The root cast needs a LinearLayout at the top of R.layout.a3; any other type fails here.
      return new ActivityAuthorInfoBinding((LinearLayout) rootView, emptyLayout, netErrorLayout,
          simpleDraweeView, recyclerView, smartRefreshLayout, titleBarBinding, mirrorTextView,
          firstTextView, secondTextView, thirdTextView, fourthTextView, fifthTextView, firstView,
          secondView);
    }
    // Reached only through a break; the readable resource name makes the failing ID clear in the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
