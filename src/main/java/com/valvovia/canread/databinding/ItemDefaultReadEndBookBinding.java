/*
 * Connects the views of layout R.layout.df to typed fields: the FrameLayout root, a BookTagView
 * and a SimpleDraweeView. Both inflate overloads build the tree and pass it to bind. bind looks up
 * each child by id and throws a NullPointerException naming the first id it cannot find, so a
 * returned binding holds every view.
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

import com.valvovia.canread.widget.BookTagView;
import com.valvovia.yaread.R;
import com.facebook.drawee.view.SimpleDraweeView;

public final class ItemDefaultReadEndBookBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final BookTagView bookTagView;

  @NonNull
  public final SimpleDraweeView coverView;

  public ItemDefaultReadEndBookBinding(@NonNull FrameLayout rootView,
      @NonNull BookTagView bookTagView, @NonNull SimpleDraweeView coverView) {
    this.rootView = rootView;
    this.bookTagView = bookTagView;
    this.coverView = coverView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDefaultReadEndBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDefaultReadEndBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so the inflater can size the view from the
    // parent without adding it. Attaching happens below, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.df, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDefaultReadEndBookBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so a break leaves it holding the absent view's id. If R.id.d5
    // is found but R.id.lw is not, the error names R.id.lw.
    missingId: {
      id = R.id.d5;
      BookTagView bookTagView = ViewBindings.findChildViewById(rootView, id);
      if (bookTagView == null) {
        break missingId;
      }

      id = R.id.lw;
      SimpleDraweeView coverView = ViewBindings.findChildViewById(rootView, id);
      if (coverView == null) {
        break missingId;
      }

      return new ItemDefaultReadEndBookBinding((FrameLayout) rootView, bookTagView, coverView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
