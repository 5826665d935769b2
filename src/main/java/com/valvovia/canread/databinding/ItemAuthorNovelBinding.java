/*
 * Resolves the R.layout.d3 layout, a ConstraintLayout holding a BookTagView, a SimpleDraweeView
 * cover and four TextViews. inflate creates the tree and passes its root to bind. bind resolves
 * the six children in field order and throws naming the first ID it cannot find, so a binding
 * returned by bind has every field set.
 */
package com.valvovia.canread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valvovia.canread.widget.BookTagView;
import com.valvovia.yaread.R;
import com.facebook.drawee.view.SimpleDraweeView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemAuthorNovelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BookTagView bookTagView;

  @NonNull
  public final SimpleDraweeView ivAuthorCover;

  @NonNull
  public final TextView tvAuthorAuthor;

  @NonNull
  public final TextView tvAuthorBookName;

  @NonNull
  public final TextView tvAuthorNum;

  @NonNull
  public final TextView tvAuthorSummary;

  public ItemAuthorNovelBinding(@NonNull ConstraintLayout rootView,
      @NonNull BookTagView bookTagView, @NonNull SimpleDraweeView ivAuthorCover,
      @NonNull TextView tvAuthorAuthor, @NonNull TextView tvAuthorBookName,
      @NonNull TextView tvAuthorNum, @NonNull TextView tvAuthorSummary) {
    this.rootView = rootView;
    this.bookTagView = bookTagView;
    this.ivAuthorCover = ivAuthorCover;
    this.tvAuthorAuthor = tvAuthorAuthor;
    this.tvAuthorBookName = tvAuthorBookName;
    this.tvAuthorNum = tvAuthorNum;
    this.tvAuthorSummary = tvAuthorSummary;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAuthorNovelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAuthorNovelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here makes inflate return the layout root rather than parent, while parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.d3, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAuthorNovelBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before the search. For a layout that has R.id.d5 and R.id.yo but lacks
    // R.id.a8j, the break leaves id equal to R.id.a8j and the last three lookups never run.
    missingId: {
      id = R.id.d5;
      BookTagView bookTagView = ViewBindings.findChildViewById(rootView, id);
      if (bookTagView == null) {
        break missingId;
      }

      id = R.id.yo;
      // R.id.yo is also the ID ItemBannerCardBinding looks up for its image; each search is
      // limited to the descendants of its own root.
      SimpleDraweeView ivAuthorCover = ViewBindings.findChildViewById(rootView, id);
      if (ivAuthorCover == null) {
        break missingId;
      }

      id = R.id.a8j;
      TextView tvAuthorAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthorAuthor == null) {
        break missingId;
      }

      id = R.id.a8y;
      TextView tvAuthorBookName = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthorBookName == null) {
        break missingId;
      }

      id = R.id.a9f;
      TextView tvAuthorNum = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthorNum == null) {
        break missingId;
      }

      id = R.id.a9g;
      TextView tvAuthorSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthorSummary == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; a different root type throws here after all
      // lookups succeed.
      return new ItemAuthorNovelBinding((ConstraintLayout) rootView, bookTagView, ivAuthorCover,
          tvAuthorAuthor, tvAuthorBookName, tvAuthorNum, tvAuthorSummary);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
