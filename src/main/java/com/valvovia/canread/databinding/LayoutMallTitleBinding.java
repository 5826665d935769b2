/*
 * Gives typed access to a title row layout whose root is a LinearLayout holding a nested container
 * and a title and subtitle text. inflate builds it and calls bind, and LayoutLoopCardBinding calls
 * bind on its included title view. bind finds the inner container by id, then takes the root
 * itself as container, then finds both texts. The root is stored as rootView and again as
 * container. A missing child stops binding with a NullPointerException naming its id.
 */
package com.valvovia.canread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvovia.yaread.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutMallTitleBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The inner LinearLayout found by id. It is a different view from container, which is the root.
   */
  @NonNull
  public final LinearLayout titleContainer;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  public LayoutMallTitleBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout titleContainer, @NonNull LinearLayout container,
      @NonNull TextView titleText, @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.titleContainer = titleContainer;
    this.container = container;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMallTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMallTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left false here and done below only on request, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMallTitleBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.r7;
      LinearLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      // This cast sits after the first lookup. A root that is not a LinearLayout passes the
      // container lookup first and then fails here with ClassCastException.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.a66;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.a8a;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      return new LayoutMallTitleBinding((LinearLayout) rootView, titleContainer, container,
          titleText, subtitleText);
    }
    // id holds the last attempted lookup; the root cast above never changes it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
