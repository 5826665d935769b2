/*
 * Binds a layout rooted in a ConstraintLayout that shows an icon, a title, a LastedTimeView and a
 * divider. The inflate overloads hand the root to bind. bind casts the root into contentLayout and
 * then checks the four children in sequence. The instance exists only when every child is found,
 * and otherwise a NullPointerException names the first missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvovia.canread.views.LastedTimeView;
import com.valvovia.yaread.R;

public final class LayoutBookDetailFreeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Shares its object with rootView, since bind obtains it by casting the root.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LastedTimeView timeView;

  @NonNull
  public final View divider;

  /**
   * No checks happen here; callers bypassing bind must pass non-null views themselves.
   */
  public LayoutBookDetailFreeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageView iconImage,
      @NonNull TextView titleText, @NonNull LastedTimeView timeView, @NonNull View divider) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.timeView = timeView;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBookDetailFreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookDetailFreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the inflated root for bind, while the parent still provides
    // layout params. Attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.f4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookDetailFreeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    missingId: {
      // The root is cast before the first lookup, so a wrong root type fails with
      // ClassCastException ahead of all child checks.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.nt;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }
      id = R.id.a4m;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.a_4;
      // A view of another class under R.id.a_4 fails the assignment cast with ClassCastException
      // rather than counting as missing.
      LastedTimeView timeView = ViewBindings.findChildViewById(rootView, id);
      if (timeView == null) {
        break missingId;
      }
      id = R.id.a_p;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }
      return new LayoutBookDetailFreeBinding((ConstraintLayout) rootView, contentLayout, iconImage,
          titleText, timeView, divider);
    }
    // Example: if R.id.nt resolves but R.id.a4m does not, id holds R.id.a4m and the time and
    // divider lookups are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
