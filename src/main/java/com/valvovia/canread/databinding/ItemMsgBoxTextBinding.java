/*
 * Binds the item_msg_box_text layout, a LinearLayout with a header include, a tvBody TextView and
 * a footer include. Control runs from inflate to bind, which resolves the three children in order.
 * It turns the two includes into LayoutMsgBoxHeaderBinding and LayoutMsgBoxFooterBinding by
 * calling their bind methods with the subtree it found.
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

public final class ItemMsgBoxTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutMsgBoxHeaderBinding header;

  @NonNull
  public final TextView tvBody;

  @NonNull
  public final LayoutMsgBoxFooterBinding footer;

  private ItemMsgBoxTextBinding(@NonNull LinearLayout rootView, @NonNull LayoutMsgBoxHeaderBinding header, @NonNull TextView tvBody, @NonNull LayoutMsgBoxFooterBinding footer) {
    this.rootView = rootView;
    this.header = header;
    this.tvBody = tvBody;
    this.footer = footer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMsgBoxTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMsgBoxTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation itself never attaches the root; when attachToParent is true the root is added
    // afterwards with addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_msg_box_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMsgBoxTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.header;
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }
      LayoutMsgBoxHeaderBinding header = LayoutMsgBoxHeaderBinding.bind(headerView);

      id = R.id.tvBody;
      // findChildViewById takes its TextView type from the assignment, so a view with this id but
      // an incompatible type fails with ClassCastException rather than returning null.
      TextView tvBody = ViewBindings.findChildViewById(rootView, id);
      if (tvBody == null) {
        break missingId;
      }

      id = R.id.footer;
      View footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }
      LayoutMsgBoxFooterBinding footer = LayoutMsgBoxFooterBinding.bind(footerView);

      return new ItemMsgBoxTextBinding((LinearLayout) rootView, header, tvBody, footer);
    }
    // Builds the message from whichever id was assigned last, which is the first one in lookup
    // order that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
