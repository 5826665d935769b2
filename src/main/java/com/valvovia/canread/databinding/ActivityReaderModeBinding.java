/*
 * Binds the reader mode screen's layout to typed fields along an inflate-then-bind path: inflate
 * builds the view and may attach it, and bind resolves seven required children by id before it
 * builds the object. The root must be a LinearLayout. The view under R.id.a27 is wrapped in a
 * nested LayoutTitleBarBinding instead of being kept as a plain view. If any child is missing,
 * bind throws a NullPointerException that names the first id not found.
 */
package com.valvovia.canread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valvovia.yaread.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityReaderModeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView imageFirst;

  @NonNull
  public final ImageView imageSecond;

  @NonNull
  public final ConstraintLayout constraintFirst;

  @NonNull
  public final ConstraintLayout constraintSecond;

  @NonNull
  public final LayoutTitleBarBinding titleBar;

  @NonNull
  public final TextView textFirst;

  @NonNull
  public final TextView textSecond;

  /**
   * Stores the arguments without checks; bind is the path that ensures each one is non-null.
   */
  public ActivityReaderModeBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageFirst,
      @NonNull ImageView imageSecond, @NonNull ConstraintLayout constraintFirst,
      @NonNull ConstraintLayout constraintSecond, @NonNull LayoutTitleBarBinding titleBar,
      @NonNull TextView textFirst, @NonNull TextView textSecond) {
    this.rootView = rootView;
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.constraintFirst = constraintFirst;
    this.constraintSecond = constraintSecond;
    this.titleBar = titleBar;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReaderModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReaderModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout params, and nothing is attached at this step,
    // so bind always gets the layout's own root; attachToParent true needs a non-null parent for
    // the addView below.
    View root = inflater.inflate(R.layout.ai, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReaderModeBinding bind(@NonNull View rootView) {
    // A view that is not found leaves this block with its id kept for the error message.
    int id;
    // Leaving this block by break skips the return; only a missing view gets to the error code
    // after it.
    missingId: {
      id = R.id.n5;
      ImageView imageFirst = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageFirst == null) {
        break missingId;
      }

      id = R.id.pd;
      ImageView imageSecond = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageSecond == null) {
        break missingId;
      }

      id = R.id.q3;
      ConstraintLayout constraintFirst = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (constraintFirst == null) {
        break missingId;
      }

      id = R.id.q9;
      ConstraintLayout constraintSecond = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (constraintSecond == null) {
        break missingId;
      }

      id = R.id.a27;
      // Only null-checked, not cast; the view is passed whole to LayoutTitleBarBinding.bind below.
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      LayoutTitleBarBinding titleBarBinding = LayoutTitleBarBinding.bind(titleBar);

      id = R.id.a2z;
      TextView textFirst = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textFirst == null) {
        break missingId;
      }

      id = R.id.a7z;
      TextView textSecond = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textSecond == null) {
        break missingId;
      }

      // The root is cast here, after all lookups, so a root that is not a LinearLayout but has
      // every child throws ClassCastException at this point.
      return new ActivityReaderModeBinding((LinearLayout) rootView, imageFirst, imageSecond,
          constraintFirst, constraintSecond, titleBarBinding, textFirst, textSecond);
    }
    // Only the break path reaches this line: for example, a missing R.id.q3 after R.id.n5 and
    // R.id.pd were found leaves id equal to R.id.q3, and that resource's name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
