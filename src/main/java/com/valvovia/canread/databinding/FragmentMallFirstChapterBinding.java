/*
 * Binds fragment_mall_first_chapter: a ConstraintLayout root that contains a second
 * ConstraintLayout (layoutBook), seven text views and a ConstraintLayout Group. inflate creates
 * the tree detached, attaches it on request and passes the root to bind. bind resolves the nine
 * ids in field order and constructs the holder only once all of them are found.
 */
package com.valvovia.canread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valvovia.widget.EllipsizeTextView;
import com.valvovia.yaread.R;

public final class FragmentMallFirstChapterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is a nested ConstraintLayout found by id, separate from the root that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout layoutBook;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvBookName;

  @NonNull
  public final TextView tvText;

  /**
   * The field is typed EllipsizeTextView, so the view with this id must be that class or a
   * subclass of it.
   */
  @NonNull
  public final EllipsizeTextView tvDescription;

  @NonNull
  public final TextView tvLast;

  @NonNull
  public final TextView tvOpenBook;

  /**
   * A ConstraintLayout Group applies visibility and elevation changes to the views it references.
   * Setting visibility on ref therefore affects those views together.
   */
  @NonNull
  public final Group ref;

  private FragmentMallFirstChapterBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout layoutBook, @NonNull TextView tvTitle, @NonNull TextView tvAuthor, @NonNull TextView tvBookName, @NonNull TextView tvText, @NonNull EllipsizeTextView tvDescription, @NonNull TextView tvLast, @NonNull TextView tvOpenBook, @NonNull Group ref) {
    this.rootView = rootView;
    this.layoutBook = layoutBook;
    this.tvTitle = tvTitle;
    this.tvAuthor = tvAuthor;
    this.tvBookName = tvBookName;
    this.tvText = tvText;
    this.tvDescription = tvDescription;
    this.tvLast = tvLast;
    this.tvOpenBook = tvOpenBook;
    this.ref = ref;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMallFirstChapterBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_* attributes are not turned into layout params, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMallFirstChapterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's own root, keeping bind's cast valid
    // when a parent is given.
    View root = inflater.inflate(R.layout.fragment_mall_first_chapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMallFirstChapterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layoutBook;
      ConstraintLayout layoutBook = ViewBindings.findChildViewById(rootView, id);
      if (layoutBook == null) {
        break missingId;
      }

      // Each lookup first stores its id. On a null result the break leaves id pointing at that
      // view, so the error names the first missing one; for example, a missing tvText stops the
      // search before tvDescription.
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvAuthor;
      TextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tvBookName;
      TextView tvBookName = ViewBindings.findChildViewById(rootView, id);
      if (tvBookName == null) {
        break missingId;
      }

      id = R.id.tvText;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      EllipsizeTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvLast;
      TextView tvLast = ViewBindings.findChildViewById(rootView, id);
      if (tvLast == null) {
        break missingId;
      }

      id = R.id.tvOpenBook;
      TextView tvOpenBook = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenBook == null) {
        break missingId;
      }

      // ref is looked up like any other child. A Group is a View in ConstraintLayout, so
      // findChildViewById can return it.
      id = R.id.ref;
      Group ref = ViewBindings.findChildViewById(rootView, id);
      if (ref == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind receives a view that is not a ConstraintLayout.
      return new FragmentMallFirstChapterBinding((ConstraintLayout) rootView, layoutBook, tvTitle, tvAuthor, tvBookName, tvText, tvDescription, tvLast, tvOpenBook, ref);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown NullPointerException carries the resource name of the missing id, which points
    // directly to the layout entry to check.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
