/*
 * Binds the dialog_float_one_btn layout. inflate creates the tree without attaching it and
 * optionally adds it to the parent, then bind finds the three required TextViews by ID in order
 * and returns a holder rooted at a LinearLayout. If any lookup fails, bind throws a
 * NullPointerException naming that ID.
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

public final class DialogFloatOneBtnBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView button;

  private DialogFloatOneBtnBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText, @NonNull TextView contentText, @NonNull TextView button) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.contentText = contentText;
    this.button = button;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFloatOneBtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFloatOneBtnBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating detached makes root the layout's own top view, whereas attaching here would return
    // the parent instead.
    View root = inflater.inflate(R.layout.dialog_float_one_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFloatOneBtnBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this block skips construction and leaves id on the lookup that failed; for
    // example, a missing contentText leaves id at R.id.contentText.
    missingId: {
      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.contentText;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      // The field named button is looked up under R.id.dj, not under an ID matching its name.
      id = R.id.dj;
      TextView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      return new DialogFloatOneBtnBinding((LinearLayout) rootView, titleText, contentText, button);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
