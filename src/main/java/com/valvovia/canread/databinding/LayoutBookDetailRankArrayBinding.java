/*
 * Binds the layout_book_detail_rank_array layout: a FrameLayout root containing a LinearLayout
 * container, a RecyclerView list and a text view. The inflate overloads inflate the layout and
 * defer to bind. bind looks up the three children in order and throws a NullPointerException
 * naming the first missing id. The fields carry their own names, while the container is found
 * under a different resource id.
 */
package com.valvovia.canread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valvovia.yaread.R;

public final class LayoutBookDetailRankArrayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Despite its name, this field is filled from the view with id l4, not from an id named
   * lyContainer.
   */
  @NonNull
  public final LinearLayout lyContainer;

  @NonNull
  public final RecyclerView rankList;

  @NonNull
  public final TextView rankText;

  private LayoutBookDetailRankArrayBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout lyContainer, @NonNull RecyclerView rankList, @NonNull TextView rankText) {
    this.rootView = rootView;
    this.lyContainer = lyContainer;
    this.rankList = rankList;
    this.rankText = rankText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBookDetailRankArrayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookDetailRankArrayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The view is inflated unattached. addView below attaches it when requested, and needs a
    // non-null parent to do so.
    View root = inflater.inflate(R.layout.layout_book_detail_rank_array, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookDetailRankArrayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Because the lookup id is l4, a missing container makes the exception text name the l4
      // resource, not lyContainer.
      id = R.id.l4;
      LinearLayout lyContainer = ViewBindings.findChildViewById(rootView, id);
      if (lyContainer == null) {
        break missingId;
      }

      id = R.id.rankList;
      RecyclerView rankList = ViewBindings.findChildViewById(rootView, id);
      if (rankList == null) {
        break missingId;
      }

      id = R.id.rankText;
      TextView rankText = ViewBindings.findChildViewById(rootView, id);
      if (rankText == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new LayoutBookDetailRankArrayBinding((FrameLayout) rootView, lyContainer, rankList, rankText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
