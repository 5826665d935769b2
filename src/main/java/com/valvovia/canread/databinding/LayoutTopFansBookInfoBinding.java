/*
 * Binds the layout_top_fans_book_info tree, a ConstraintLayout root holding a book image
 * SimpleDraweeView and four TextViews, to final fields. Both inflate overloads produce the tree
 * and pass it to bind. bind resolves all five children in declaration order and throws a
 * NullPointerException naming the first id it cannot find.
 */
package com.valvovia.canread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvovia.yaread.R;

public final class LayoutTopFansBookInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView ivBook;

  @NonNull
  public final TextView tvBookName;

  /**
   * Named tbRank, not tvRank, and resolved from R.id.tbRank. Code referring to it must use that
   * spelling.
   */
  @NonNull
  public final TextView tbRank;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView tvHotRank;

  private LayoutTopFansBookInfoBinding(@NonNull ConstraintLayout rootView, @NonNull SimpleDraweeView ivBook, @NonNull TextView tvBookName, @NonNull TextView tbRank, @NonNull TextView tvScore, @NonNull TextView tvHotRank) {
    this.rootView = rootView;
    this.ivBook = ivBook;
    this.tvBookName = tvBookName;
    this.tbRank = tbRank;
    this.tvScore = tvScore;
    this.tvHotRank = tvHotRank;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTopFansBookInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTopFansBookInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater only borrows parent for layout params. Attachment happens below and only when
    // asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_top_fans_book_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTopFansBookInfoBinding bind(@NonNull View rootView) {
    int id;
    // Checks run ivBook, tvBookName, tbRank, tvScore, tvHotRank. For example, if tvScore and
    // tvHotRank are both absent, id holds R.id.tvScore after the break.
    missingId: {
      id = R.id.ivBook;
      SimpleDraweeView ivBook = ViewBindings.findChildViewById(rootView, id);
      if (ivBook == null) {
        break missingId;
      }

      id = R.id.tvBookName;
      TextView tvBookName = ViewBindings.findChildViewById(rootView, id);
      if (tvBookName == null) {
        break missingId;
      }

      id = R.id.tbRank;
      TextView tbRank = ViewBindings.findChildViewById(rootView, id);
      if (tbRank == null) {
        break missingId;
      }

      id = R.id.tvScore;
      TextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      id = R.id.tvHotRank;
      TextView tvHotRank = ViewBindings.findChildViewById(rootView, id);
      if (tvHotRank == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed. The root cast requires a ConstraintLayout.
      return new LayoutTopFansBookInfoBinding((ConstraintLayout) rootView, ivBook, tvBookName, tbRank, tvScore, tvHotRank);
    }
    // Only reachable via a break, so id is set to the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
