/*
 * Binds the activity_user_info layout under a LinearLayout root. It holds a title bar binding, a
 * SimpleDraweeView portrait, two EditTexts each paired with an ImageView, and TextViews for the
 * ID, gender and btnSave. inflate builds the tree and hands it to bind, which resolves the nine
 * children in order. Any absent child makes bind throw instead of returning, so every field of a
 * returned holder refers to a view from that tree.
 */
package com.valvovia.canread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvovia.yaread.R;

public final class ActivityUserInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutTitleBarBinding titleBar;

  /**
   * SimpleDraweeView comes from the Fresco library, so this binding needs that library on the
   * classpath.
   */
  @NonNull
  public final SimpleDraweeView ivUserPortrait;

  @NonNull
  public final TextView tvUserId;

  @NonNull
  public final EditText etUserName;

  @NonNull
  public final ImageView ivUserNameClean;

  @NonNull
  public final EditText etUserEmail;

  @NonNull
  public final ImageView ivUserEmailClean;

  @NonNull
  public final TextView tvUserGender;

  /**
   * btnSave is typed TextView, not Button. The view under R.id.btnSave must be a TextView or a
   * subclass, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final TextView btnSave;

  private ActivityUserInfoBinding(@NonNull LinearLayout rootView, @NonNull LayoutTitleBarBinding titleBar, @NonNull SimpleDraweeView ivUserPortrait, @NonNull TextView tvUserId, @NonNull EditText etUserName, @NonNull ImageView ivUserNameClean, @NonNull EditText etUserEmail, @NonNull ImageView ivUserEmailClean, @NonNull TextView tvUserGender, @NonNull TextView btnSave) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.ivUserPortrait = ivUserPortrait;
    this.tvUserId = tvUserId;
    this.etUserName = etUserName;
    this.ivUserNameClean = ivUserNameClean;
    this.etUserEmail = etUserEmail;
    this.ivUserEmailClean = ivUserEmailClean;
    this.tvUserGender = tvUserGender;
    this.btnSave = btnSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the root is neither attached nor given parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is fixed at false so the inflater returns the layout root. The parent is joined
    // afterwards only if requested.
    View root = inflater.inflate(R.layout.activity_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.titleBar;
      View titleBarView = ViewBindings.findChildViewById(rootView, id);
      if (titleBarView == null) {
        break missingId;
      }
      LayoutTitleBarBinding titleBar = LayoutTitleBarBinding.bind(titleBarView);

      id = R.id.ivUserPortrait;
      // findChildViewById is generic, so its result is cast to the declared type. A view of
      // another type under this ID throws ClassCastException instead of reaching the null check.
      SimpleDraweeView ivUserPortrait = ViewBindings.findChildViewById(rootView, id);
      if (ivUserPortrait == null) {
        break missingId;
      }

      id = R.id.tvUserId;
      TextView tvUserId = ViewBindings.findChildViewById(rootView, id);
      if (tvUserId == null) {
        break missingId;
      }

      id = R.id.etUserName;
      EditText etUserName = ViewBindings.findChildViewById(rootView, id);
      if (etUserName == null) {
        break missingId;
      }

      // Each clear icon is looked up right after its EditText, so the order runs name, name icon,
      // email, email icon.
      id = R.id.ivUserNameClean;
      ImageView ivUserNameClean = ViewBindings.findChildViewById(rootView, id);
      if (ivUserNameClean == null) {
        break missingId;
      }

      id = R.id.etUserEmail;
      EditText etUserEmail = ViewBindings.findChildViewById(rootView, id);
      if (etUserEmail == null) {
        break missingId;
      }

      id = R.id.ivUserEmailClean;
      ImageView ivUserEmailClean = ViewBindings.findChildViewById(rootView, id);
      if (ivUserEmailClean == null) {
        break missingId;
      }

      id = R.id.tvUserGender;
      TextView tvUserGender = ViewBindings.findChildViewById(rootView, id);
      if (tvUserGender == null) {
        break missingId;
      }

      id = R.id.btnSave;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      return new ActivityUserInfoBinding((LinearLayout) rootView, titleBar, ivUserPortrait, tvUserId, etUserName, ivUserNameClean, etUserEmail, ivUserEmailClean, tvUserGender, btnSave);
    }
    // For instance, a layout lacking only etUserEmail breaks out with id still set to
    // R.id.etUserEmail, and that name ends up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
