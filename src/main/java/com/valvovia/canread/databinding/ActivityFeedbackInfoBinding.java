/*
 * Binds the feedback detail screen: a LinearLayout root with a title bar and two copies of the
 * same feedback user layout, one for the feedback and one for the reply, each followed by a
 * content label. bind finds the children by id in order and builds nested bindings for the
 * included layouts.
 */
package com.valvovia.canread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valvovia.yaread.R;

public final class ActivityFeedbackInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutTitleBarBinding titleBar;

  /**
   * layoutUser and layoutReply share a binding type but wrap different subtrees, found under
   * different ids.
   */
  @NonNull
  public final LayoutFeedbackUserBinding layoutUser;

  @NonNull
  public final TextView tvFeedbackContent;

  @NonNull
  public final LayoutFeedbackUserBinding layoutReply;

  @NonNull
  public final TextView tvReplyContent;

  private ActivityFeedbackInfoBinding(@NonNull LinearLayout rootView, @NonNull LayoutTitleBarBinding titleBar, @NonNull LayoutFeedbackUserBinding layoutUser, @NonNull TextView tvFeedbackContent, @NonNull LayoutFeedbackUserBinding layoutReply, @NonNull TextView tvReplyContent) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.layoutUser = layoutUser;
    this.tvFeedbackContent = tvFeedbackContent;
    this.layoutReply = layoutReply;
    this.tvReplyContent = tvReplyContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the return value on the inflated root; parent, if given, still shapes
    // its layout params.
    View root = inflater.inflate(R.layout.activity_feedback_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackInfoBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup leaves the block by break, with id naming that view, and the remaining
    // lookups are skipped.
    missingId: {
      id = R.id.titleBar;
      View titleBarView = ViewBindings.findChildViewById(rootView, id);
      if (titleBarView == null) {
        break missingId;
      }
      LayoutTitleBarBinding titleBar = LayoutTitleBarBinding.bind(titleBarView);

      id = R.id.layoutUser;
      View layoutUserView = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserView == null) {
        break missingId;
      }
      // Nested binding for the user block; the included layout's bind runs here, before the later
      // lookups.
      LayoutFeedbackUserBinding layoutUser = LayoutFeedbackUserBinding.bind(layoutUserView);

      id = R.id.tvFeedbackContent;
      TextView tvFeedbackContent = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackContent == null) {
        break missingId;
      }

      id = R.id.layoutReply;
      View layoutReplyView = ViewBindings.findChildViewById(rootView, id);
      if (layoutReplyView == null) {
        break missingId;
      }
      // A second nested binding over the reply block's own view, separate from layoutUser's.
      LayoutFeedbackUserBinding layoutReply = LayoutFeedbackUserBinding.bind(layoutReplyView);

      id = R.id.tvReplyContent;
      TextView tvReplyContent = ViewBindings.findChildViewById(rootView, id);
      if (tvReplyContent == null) {
        break missingId;
      }

      return new ActivityFeedbackInfoBinding((LinearLayout) rootView, titleBar, layoutUser, tvFeedbackContent, layoutReply, tvReplyContent);
    }
    // Reached only through a break; converts the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
