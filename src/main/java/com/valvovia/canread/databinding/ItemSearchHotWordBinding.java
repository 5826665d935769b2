/*
 * Wraps the item_search_hot_word layout, a FrameLayout root with one text view for a hot word, in
 * a typed holder. The inflate overloads inflate the layout and delegate to bind, which checks that
 * the single child exists and otherwise throws with its resource name.
 */
package com.valvovia.canread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valvovia.yaread.R;

public final class ItemSearchHotWordBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvHotWord;

  private ItemSearchHotWordBinding(@NonNull FrameLayout rootView, @NonNull TextView tvHotWord) {
    this.rootView = rootView;
    this.tvHotWord = tvHotWord;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchHotWordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchHotWordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches the view itself. When attachToParent is true, addView below does
    // it, so a null parent fails there.
    View root = inflater.inflate(R.layout.item_search_hot_word, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchHotWordBinding bind(@NonNull View rootView) {
    int id;
    // With only one required child, the labeled block has a single exit: tvHotWord being absent.
    missingId: {
      id = R.id.tvHotWord;
      TextView tvHotWord = ViewBindings.findChildViewById(rootView, id);
      if (tvHotWord == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws.
      return new ItemSearchHotWordBinding((FrameLayout) rootView, tvHotWord);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
