/*
 * Binds the feedback form: a LinearLayout root with a title bar, a content field with its count
 * label, two RecyclerViews, a picture count label, an email field and a submit button. The inflate
 * methods create the tree from the activity_feedback layout and hand it to bind. bind finds each
 * child by id in a fixed order and either returns a binding holding all of them or throws, naming
 * the first id it could not find.
 */
package com.valvovia.canread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valvovia.yaread.R;

public final class ActivityFeedbackBinding implements ViewBinding {
  /**
   * This is the same view getRoot returns: whatever view was passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutTitleBarBinding titleBar;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final TextView tvContentCount;

  @NonNull
  public final RecyclerView rvProblem;

  @NonNull
  public final RecyclerView rvPicture;

  @NonNull
  public final TextView tvPictureCount;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final TextView btnSubmit;

  private ActivityFeedbackBinding(@NonNull LinearLayout rootView, @NonNull LayoutTitleBarBinding titleBar, @NonNull EditText etContent, @NonNull TextView tvContentCount, @NonNull RecyclerView rvProblem, @NonNull RecyclerView rvPicture, @NonNull TextView tvPictureCount, @NonNull EditText etEmail, @NonNull TextView btnSubmit) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.etContent = etContent;
    this.tvContentCount = tvContentCount;
    this.rvProblem = rvProblem;
    this.rvPicture = rvPicture;
    this.tvPictureCount = tvPictureCount;
    this.etEmail = etEmail;
    this.btnSubmit = btnSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so that the returned view is the layout root rather than the parent.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.titleBar;
      View titleBarView = ViewBindings.findChildViewById(rootView, id);
      if (titleBarView == null) {
        break missingId;
      }
      // The title bar is an included layout, so the found view is wrapped in its own binding
      // rather than stored directly.
      LayoutTitleBarBinding titleBar = LayoutTitleBarBinding.bind(titleBarView);

      id = R.id.etContent;
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.tvContentCount;
      TextView tvContentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvContentCount == null) {
        break missingId;
      }

      id = R.id.rvProblem;
      RecyclerView rvProblem = ViewBindings.findChildViewById(rootView, id);
      if (rvProblem == null) {
        break missingId;
      }

      id = R.id.rvPicture;
      RecyclerView rvPicture = ViewBindings.findChildViewById(rootView, id);
      if (rvPicture == null) {
        break missingId;
      }

      id = R.id.tvPictureCount;
      TextView tvPictureCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPictureCount == null) {
        break missingId;
      }

      id = R.id.etEmail;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      // btnSubmit is looked up under the id j2, so when it is missing the error names j2. A layout
      // change must keep that id on the submit view.
      id = R.id.j2;
      TextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      // If the layout's root is not a LinearLayout, this throws ClassCastException rather than the
      // missing-view error.
      return new ActivityFeedbackBinding((LinearLayout) rootView, titleBar, etContent, tvContentCount, rvProblem, rvPicture, tvPictureCount, etEmail, btnSubmit);
    }
    // id still holds the last id tried, which is the one whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
