/*
 * Binds the item_select_read_end_book layout: a FrameLayout root holding a cover image, a mark
 * image and a BookTagView. Inflation always goes through bind, which finds the three children in
 * order (cover, mark, tag). It stops at the first missing one and raises a NullPointerException
 * naming that id's resource. Only bind can call the private constructor, so the public fields are
 * never null on a returned instance.
 */
package com.valvovia.canread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvovia.canread.widget.BookTagView;
import com.valvovia.yaread.R;

public final class ItemSelectReadEndBookBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SimpleDraweeView coverView;

  @NonNull
  public final ImageView markView;

  @NonNull
  public final BookTagView tagView;

  private ItemSelectReadEndBookBinding(@NonNull FrameLayout rootView, @NonNull SimpleDraweeView coverView, @NonNull ImageView markView, @NonNull BookTagView tagView) {
    this.rootView = rootView;
    this.coverView = coverView;
    this.markView = markView;
    this.tagView = tagView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectReadEndBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectReadEndBookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the inflater from attaching, while still letting parent shape the layout
    // params. Attachment, if requested, happens through addView next.
    View root = inflater.inflate(R.layout.item_select_read_end_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectReadEndBookBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that, after a break, it identifies exactly which child was
    // absent.
    missingId: {
      id = R.id.coverView;
      SimpleDraweeView coverView = ViewBindings.findChildViewById(rootView, id);
      if (coverView == null) {
        break missingId;
      }

      id = R.id.markView;
      ImageView markView = ViewBindings.findChildViewById(rootView, id);
      if (markView == null) {
        break missingId;
      }

      id = R.id.tagView;
      // The lookup is typed as BookTagView. A view with this id but of another class would fail at
      // this assignment rather than returning null.
      BookTagView tagView = ViewBindings.findChildViewById(rootView, id);
      if (tagView == null) {
        break missingId;
      }

      return new ItemSelectReadEndBookBinding((FrameLayout) rootView, coverView, markView, tagView);
    }
    // This resource lookup is only reached after a break. It turns the numeric id into a readable
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
