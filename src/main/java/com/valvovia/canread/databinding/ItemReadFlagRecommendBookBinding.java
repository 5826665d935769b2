/*
 * Binds the item_read_flag_recommend_book layout: a LinearLayout root with a SimpleDraweeView
 * cover, title and type TextViews, and a BookTagView. inflate creates the tree and hands it to
 * bind, which finds the four children in that order. The binding is built only when every one of
 * them exists; otherwise a NullPointerException names the first missing id. The fields are public
 * and final, so callers read the views directly from the returned object.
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
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvovia.canread.widget.BookTagView;
import com.valvovia.yaread.R;

public final class ItemReadFlagRecommendBookBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView coverView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView typeView;

  @NonNull
  public final BookTagView tagView;

  private ItemReadFlagRecommendBookBinding(@NonNull LinearLayout rootView, @NonNull SimpleDraweeView coverView, @NonNull TextView titleView, @NonNull TextView typeView, @NonNull BookTagView tagView) {
    this.rootView = rootView;
    this.coverView = coverView;
    this.titleView = titleView;
    this.typeView = typeView;
    this.tagView = tagView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReadFlagRecommendBookBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot create layout params for the root, so the root's layout_
    // attributes in XML are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReadFlagRecommendBookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_read_flag_recommend_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReadFlagRecommendBookBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.coverView;
      SimpleDraweeView coverView = ViewBindings.findChildViewById(rootView, id);
      if (coverView == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.typeView;
      TextView typeView = ViewBindings.findChildViewById(rootView, id);
      if (typeView == null) {
        break missingId;
      }

      id = R.id.tagView;
      // tagView is looked up last; if coverView, titleView and typeView exist but tagView does
      // not, id still equals R.id.tagView when the block is left.
      BookTagView tagView = ViewBindings.findChildViewById(rootView, id);
      if (tagView == null) {
        break missingId;
      }

      return new ItemReadFlagRecommendBookBinding((LinearLayout) rootView, coverView, titleView, typeView, tagView);
    }
    // Reports the id by name: a missing typeView, for example, puts its full resource name in the
    // message instead of the integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
