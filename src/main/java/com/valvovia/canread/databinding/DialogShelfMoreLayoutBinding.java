/*
 * Binds the dialog_shelf_more_layout layout to the ivShelfEdit/tvShelfEdit and
 * ivShelfViewed/tvShelfViewed pairs under a LinearLayout root. inflate creates the tree and passes
 * it to bind. bind finds the four views in declared order and either returns the holder or throws
 * with the first missing ID's resource name.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valvovia.yaread.R;

public final class DialogShelfMoreLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivShelfEdit;

  @NonNull
  public final TextView tvShelfEdit;

  @NonNull
  public final ImageView ivShelfViewed;

  @NonNull
  public final TextView tvShelfViewed;

  private DialogShelfMoreLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivShelfEdit, @NonNull TextView tvShelfEdit, @NonNull ImageView ivShelfViewed, @NonNull TextView tvShelfViewed) {
    this.rootView = rootView;
    this.ivShelfEdit = ivShelfEdit;
    this.tvShelfEdit = tvShelfEdit;
    this.ivShelfViewed = ivShelfViewed;
    this.tvShelfViewed = tvShelfViewed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShelfMoreLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShelfMoreLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated detached so the returned view is its root, not the parent, and bind
    // needs that root to search.
    View root = inflater.inflate(R.layout.dialog_shelf_more_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShelfMoreLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID of the current lookup, so a break reports exactly the view that was
    // missing, for example R.id.ivShelfViewed when the first two were found.
    missingId: {
      id = R.id.ivShelfEdit;
      ImageView ivShelfEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivShelfEdit == null) {
        break missingId;
      }

      id = R.id.tvShelfEdit;
      TextView tvShelfEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvShelfEdit == null) {
        break missingId;
      }

      id = R.id.ivShelfViewed;
      ImageView ivShelfViewed = ViewBindings.findChildViewById(rootView, id);
      if (ivShelfViewed == null) {
        break missingId;
      }

      id = R.id.tvShelfViewed;
      TextView tvShelfViewed = ViewBindings.findChildViewById(rootView, id);
      if (tvShelfViewed == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout root is a LinearLayout.
      return new DialogShelfMoreLayoutBinding((LinearLayout) rootView, ivShelfEdit, tvShelfEdit, ivShelfViewed, tvShelfViewed);
    }
    // Reached only by a break; getResourceName turns the ID into its name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
