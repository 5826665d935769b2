/*
 * Holds the two text views of the item_top_fans_info layout, a user name and a score, under a
 * LinearLayout root. The class is used both on its own via inflate and as the nested binding of an
 * included section, where bind receives the include's root view. bind checks tvUserName then
 * tvScore and throws on the first missing one.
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

public final class ItemTopFansInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvScore;

  private ItemTopFansInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView tvUserName, @NonNull TextView tvScore) {
    this.rootView = rootView;
    this.tvUserName = tvUserName;
    this.tvScore = tvScore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopFansInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopFansInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is always false here. A caller asking for attachment relies on the addView call
    // below, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_top_fans_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopFansInfoBinding bind(@NonNull View rootView) {
    int id;
    // Both lookups share this exit. After a break, id still holds the id that was not found.
    missingId: {
      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tvScore;
      TextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      // When used as a nested binding, the included layout's root must be a LinearLayout, or this
      // cast throws.
      return new ItemTopFansInfoBinding((LinearLayout) rootView, tvUserName, tvScore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
