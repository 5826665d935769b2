/*
 * Binds the views of layout R.layout.fx into one object of final, non-null fields. inflate builds
 * the view tree and hands its root to bind. bind finds each required child by ID in a fixed order
 * and stops at the first one that is absent. When all are found, it passes them to the
 * constructor. The root must be a LinearLayout, because bind casts it to that type before building
 * the object.
 */
package com.valvovia.canread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvovia.yaread.R;

public final class LayoutMineContentFormBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout firstItemLayout;

  @NonNull
  public final LinearLayout secondItemLayout;

  @NonNull
  public final LinearLayout thirdItemLayout;

  @NonNull
  public final LinearLayout fourthItemLayout;

  @NonNull
  public final LinearLayout fifthItemLayout;

  @NonNull
  public final LinearLayout sixthItemLayout;

  /**
   * Typed as plain View, so whatever view class carries ID aa3 is accepted.
   */
  @NonNull
  public final View dividerView;

  public LayoutMineContentFormBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout firstItemLayout, @NonNull LinearLayout secondItemLayout,
      @NonNull LinearLayout thirdItemLayout, @NonNull LinearLayout fourthItemLayout,
      @NonNull LinearLayout fifthItemLayout, @NonNull LinearLayout sixthItemLayout,
      @NonNull View dividerView) {
    this.rootView = rootView;
    this.firstItemLayout = firstItemLayout;
    this.secondItemLayout = secondItemLayout;
    this.thirdItemLayout = thirdItemLayout;
    this.fourthItemLayout = fourthItemLayout;
    this.fifthItemLayout = fifthItemLayout;
    this.sixthItemLayout = sixthItemLayout;
    this.dividerView = dividerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMineContentFormBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not
    // attached; the caller places it later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMineContentFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive layout params from the
    // parent while leaving attachment to the next step. parent must be non-null whenever
    // attachToParent is true, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fx, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMineContentFormBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block and set before every lookup, so after a break it still
    // holds the ID that was not found.
    int id;
    missingId: {
      id = R.id.s3;
      LinearLayout firstItemLayout = ViewBindings.findChildViewById(rootView, id);
      // Lookups stop at the first miss. For example, with s3 and s4 present but s5 absent, the
      // break leaves id equal to R.id.s5 and the later IDs are never searched.
      if (firstItemLayout == null) {
        break missingId;
      }

      id = R.id.s4;
      LinearLayout secondItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondItemLayout == null) {
        break missingId;
      }

      id = R.id.s5;
      LinearLayout thirdItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdItemLayout == null) {
        break missingId;
      }

      id = R.id.s6;
      LinearLayout fourthItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (fourthItemLayout == null) {
        break missingId;
      }

      id = R.id.s7;
      LinearLayout fifthItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (fifthItemLayout == null) {
        break missingId;
      }

      id = R.id.s9;
      LinearLayout sixthItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (sixthItemLayout == null) {
        break missingId;
      }

      id = R.id.aa3;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. The cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new LayoutMineContentFormBinding((LinearLayout) rootView, firstItemLayout,
          secondItemLayout, thirdItemLayout, fourthItemLayout, fifthItemLayout, sixthItemLayout,
          dividerView);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, so the exception
    // names the missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
