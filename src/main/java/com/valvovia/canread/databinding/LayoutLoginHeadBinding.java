/*
 * Gives typed access to a small login header layout with an avatar image and a name text under a
 * ConstraintLayout root. inflate builds the layout and calls bind. bind finds the avatar and then
 * the name by id, and only casts the root when constructing the holder. A missing child aborts
 * with a NullPointerException naming its id.
 */
package com.valvovia.canread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valvovia.yaread.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutLoginHeadBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView nameText;

  public LayoutLoginHeadBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView avatar,
      @NonNull TextView nameText) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoginHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoginHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout parameters only; the view is added below when requested, and that
    // path needs a non-null parent.
    View root = inflater.inflate(R.layout.fu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoginHeadBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so that a missing view can be reported by name.
    int id;
    missingId: {
      // Avatar is checked first, so it is the one reported when both children are missing.
      id = R.id.lx;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.a9_;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // The cast happens only after both lookups succeed, so a wrong root type shows up as
      // ClassCastException after the children were found.
      return new LayoutLoginHeadBinding((ConstraintLayout) rootView, avatar, nameText);
    }
    // Reached only when a lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
