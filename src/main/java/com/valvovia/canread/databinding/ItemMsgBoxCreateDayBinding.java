/*
 * Binds the item_msg_box_create_day layout, a LinearLayout root with a single TextView, tvDate.
 * The inflate overloads produce the tree and pass it to bind, which finds tvDate or throws an
 * exception naming the missing id.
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

public final class ItemMsgBoxCreateDayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDate;

  private ItemMsgBoxCreateDayBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDate) {
    this.rootView = rootView;
    this.tvDate = tvDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMsgBoxCreateDayBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater ignores the root's layout_ attributes from XML, since there
    // is no container type to build params for.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMsgBoxCreateDayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_msg_box_create_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMsgBoxCreateDayBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block serves as a single exit for every failed lookup: break jumps past the
    // return to the error path below.
    missingId: {
      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      return new ItemMsgBoxCreateDayBinding((LinearLayout) rootView, tvDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
