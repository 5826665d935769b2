/*
 * Binds the activity_top_fans layout, whose children include three nested sections besides the
 * title bar. bind finds each section's view by ID and wraps it with its own binding class:
 * LayoutTopFansBookInfoBinding, LayoutTopFansSendGiftsBinding or LayoutTopFansListBinding. These
 * sit alongside LayoutTitleBarBinding and the tvNone TextView. inflate creates the tree and calls
 * bind, and a missing child stops the process with an exception naming it.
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

public final class ActivityTopFansBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutTitleBarBinding titleBar;

  /**
   * Sub-bindings are stored rather than raw views, so a section's own children are reached through
   * these fields.
   */
  @NonNull
  public final LayoutTopFansBookInfoBinding layoutBookInfo;

  @NonNull
  public final LayoutTopFansSendGiftsBinding layoutSendGifts;

  @NonNull
  public final LayoutTopFansListBinding layoutFansList;

  @NonNull
  public final TextView tvNone;

  private ActivityTopFansBinding(@NonNull LinearLayout rootView, @NonNull LayoutTitleBarBinding titleBar, @NonNull LayoutTopFansBookInfoBinding layoutBookInfo, @NonNull LayoutTopFansSendGiftsBinding layoutSendGifts, @NonNull LayoutTopFansListBinding layoutFansList, @NonNull TextView tvNone) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.layoutBookInfo = layoutBookInfo;
    this.layoutSendGifts = layoutSendGifts;
    this.layoutFansList = layoutFansList;
    this.tvNone = tvNone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTopFansBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTopFansBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent is used for layout params only. When attachToParent is true it must be non-null,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.activity_top_fans, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTopFansBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.titleBar;
      View titleBarView = ViewBindings.findChildViewById(rootView, id);
      if (titleBarView == null) {
        break missingId;
      }
      LayoutTitleBarBinding titleBar = LayoutTitleBarBinding.bind(titleBarView);

      // The null check here covers only the section's own view. What lies inside it is left to the
      // nested bind call that follows.
      id = R.id.layoutBookInfo;
      View layoutBookInfoView = ViewBindings.findChildViewById(rootView, id);
      if (layoutBookInfoView == null) {
        break missingId;
      }
      LayoutTopFansBookInfoBinding layoutBookInfo = LayoutTopFansBookInfoBinding.bind(layoutBookInfoView);

      id = R.id.layoutSendGifts;
      View layoutSendGiftsView = ViewBindings.findChildViewById(rootView, id);
      if (layoutSendGiftsView == null) {
        break missingId;
      }
      LayoutTopFansSendGiftsBinding layoutSendGifts = LayoutTopFansSendGiftsBinding.bind(layoutSendGiftsView);

      id = R.id.layoutFansList;
      View layoutFansListView = ViewBindings.findChildViewById(rootView, id);
      if (layoutFansListView == null) {
        break missingId;
      }
      LayoutTopFansListBinding layoutFansList = LayoutTopFansListBinding.bind(layoutFansListView);

      // tvNone is checked last, so it is reported only when every section before it was found.
      id = R.id.tvNone;
      TextView tvNone = ViewBindings.findChildViewById(rootView, id);
      if (tvNone == null) {
        break missingId;
      }

      // Five children plus the cast root go into the constructor, and all are non-null at this
      // point.
      return new ActivityTopFansBinding((LinearLayout) rootView, titleBar, layoutBookInfo, layoutSendGifts, layoutFansList, tvNone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
