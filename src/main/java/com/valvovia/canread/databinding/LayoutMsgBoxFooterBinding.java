/*
 * Wraps the layout_msg_box_footer tree, a LinearLayout root with a single btnDetail TextView. Both
 * inflate overloads delegate to bind, which fails with a NullPointerException naming the id when
 * btnDetail is absent.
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

public final class LayoutMsgBoxFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnDetail;

  private LayoutMsgBoxFooterBinding(@NonNull LinearLayout rootView, @NonNull TextView btnDetail) {
    this.rootView = rootView;
    this.btnDetail = btnDetail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMsgBoxFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMsgBoxFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates detached and attaches manually when asked. A null parent with attachToParent true
    // fails at addView.
    View root = inflater.inflate(R.layout.layout_msg_box_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMsgBoxFooterBinding bind(@NonNull View rootView) {
    int id;
    // With only one required child, the labeled block has a single exit: either the binding is
    // returned or id is left as btnDetail.
    missingId: {
      id = R.id.btnDetail;
      TextView btnDetail = ViewBindings.findChildViewById(rootView, id);
      if (btnDetail == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so bind must be given this layout's root and not some
      // other view that happens to contain btnDetail.
      return new LayoutMsgBoxFooterBinding((LinearLayout) rootView, btnDetail);
    }
    // Builds the error text from the resource entry name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
