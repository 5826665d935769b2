/*
 * Binds the item_novel_cover2 layout, whose FrameLayout root holds a SimpleDraweeView named cover
 * and a BookTagView named tagView. The inflate overloads create the tree and pass it to bind. bind
 * resolves both views by id and fails with a NullPointerException naming the first one that is
 * missing.
 */
package com.valvovia.canread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvovia.canread.widget.BookTagView;
import com.valvovia.yaread.R;

public final class ItemNovelCover2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SimpleDraweeView cover;

  @NonNull
  public final BookTagView tagView;

  private ItemNovelCover2Binding(@NonNull FrameLayout rootView, @NonNull SimpleDraweeView cover, @NonNull BookTagView tagView) {
    this.rootView = rootView;
    this.cover = cover;
    this.tagView = tagView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNovelCover2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNovelCover2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_novel_cover2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNovelCover2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cover;
      SimpleDraweeView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.tagView;
      // BookTagView is found exactly like the framework views; if the id occurs more than once
      // under the root, the first match found by the search is taken.
      BookTagView tagView = ViewBindings.findChildViewById(rootView, id);
      if (tagView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout; bind called on any other view type
      // fails here with ClassCastException, after both lookups have succeeded.
      return new ItemNovelCover2Binding((FrameLayout) rootView, cover, tagView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
