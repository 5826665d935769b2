/*
 * Binds the item_msg_box_chpater layout: a LinearLayout root with a SimpleDraweeView, a nested
 * LayoutMsgBoxHeaderBinding and four TextViews. inflate creates the tree and delegates to bind,
 * which looks up each child in a fixed order, stops at the first one missing and reports it by
 * resource name. The nested field is itself a binding object, so its views are reached through c
 * rather than directly from this class.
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
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvovia.yaread.R;

public final class ItemMsgBoxChpaterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView b;

  @NonNull
  public final LayoutMsgBoxHeaderBinding c;

  @NonNull
  public final TextView d;

  @NonNull
  public final TextView e;

  @NonNull
  public final TextView f;

  @NonNull
  public final TextView g;

  private ItemMsgBoxChpaterBinding(@NonNull LinearLayout rootView, @NonNull SimpleDraweeView b, @NonNull LayoutMsgBoxHeaderBinding c, @NonNull TextView d, @NonNull TextView e, @NonNull TextView f, @NonNull TextView g) {
    this.rootView = rootView;
    this.b = b;
    this.c = c;
    this.d = d;
    this.e = e;
    this.f = f;
    this.g = g;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMsgBoxChpaterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMsgBoxChpaterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_msg_box_chpater, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMsgBoxChpaterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.b;
      SimpleDraweeView b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.c;
      // The included layout is found as a plain View, because only its own binding class resolves
      // its inner structure; it is checked for null here before being passed on.
      View cView = ViewBindings.findChildViewById(rootView, id);
      if (cView == null) {
        break missingId;
      }
      // Hands the included subtree to the nested binding's bind as its root, so that binding
      // resolves its own children.
      LayoutMsgBoxHeaderBinding c = LayoutMsgBoxHeaderBinding.bind(cView);

      id = R.id.d;
      TextView d = ViewBindings.findChildViewById(rootView, id);
      if (d == null) {
        break missingId;
      }

      id = R.id.e;
      TextView e = ViewBindings.findChildViewById(rootView, id);
      if (e == null) {
        break missingId;
      }

      id = R.id.f;
      TextView f = ViewBindings.findChildViewById(rootView, id);
      if (f == null) {
        break missingId;
      }

      id = R.id.g;
      TextView g = ViewBindings.findChildViewById(rootView, id);
      if (g == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null, so every @NonNull field is set.
      return new ItemMsgBoxChpaterBinding((LinearLayout) rootView, b, c, d, e, f, g);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
