/*
 * Binds fragment_guide_detail, rooted in a NestedScrollView, to eight required views: six
 * TextViews, one EllipsizeTextView (shortDescription) and a LinearLayout (tagContainer). inflate
 * produces the detached tree and optionally adds it to a parent, and bind then resolves the eight
 * ids in field order. The holder is built only after every lookup succeeds, so the public final
 * fields are set together and never change.
 */
package com.valvovia.canread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valvovia.widget.EllipsizeTextView;
import com.valvovia.yaread.R;

public final class FragmentGuideDetailBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView bookTitle;

  @NonNull
  public final TextView novelIdText;

  @NonNull
  public final EllipsizeTextView shortDescription;

  /**
   * This field is resolved from R.id.a5d, not from an id matching its name, so a search of the
   * layout for expandButton will not find it.
   */
  @NonNull
  public final TextView expandButton;

  @NonNull
  public final TextView fullDescription;

  @NonNull
  public final LinearLayout tagContainer;

  @NonNull
  public final TextView chapterTitle;

  @NonNull
  public final TextView chapterContent;

  /**
   * The constructor is private, so bind is the only way a holder is created, and bind rejects any
   * null view first.
   */
  private FragmentGuideDetailBinding(@NonNull NestedScrollView rootView, @NonNull TextView bookTitle, @NonNull TextView novelIdText, @NonNull EllipsizeTextView shortDescription, @NonNull TextView expandButton, @NonNull TextView fullDescription, @NonNull LinearLayout tagContainer, @NonNull TextView chapterTitle, @NonNull TextView chapterContent) {
    this.rootView = rootView;
    this.bookTitle = bookTitle;
    this.novelIdText = novelIdText;
    this.shortDescription = shortDescription;
    this.expandButton = expandButton;
    this.fullDescription = fullDescription;
    this.tagContainer = tagContainer;
    this.chapterTitle = chapterTitle;
    this.chapterContent = chapterContent;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGuideDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGuideDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is always inflated detached, so bind receives the NestedScrollView even when the
    // caller asks for attachment.
    View root = inflater.inflate(R.layout.fragment_guide_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGuideDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The id is reassigned before each lookup so that, on the first null, the code after the
      // block reports exactly that view. Views after it are never searched.
      id = R.id.bookTitle;
      TextView bookTitle = ViewBindings.findChildViewById(rootView, id);
      if (bookTitle == null) {
        break missingId;
      }

      id = R.id.novelIdText;
      TextView novelIdText = ViewBindings.findChildViewById(rootView, id);
      if (novelIdText == null) {
        break missingId;
      }

      id = R.id.shortDescription;
      EllipsizeTextView shortDescription = ViewBindings.findChildViewById(rootView, id);
      if (shortDescription == null) {
        break missingId;
      }

      // The constant here is a5d while the local and field are expandButton. If this view is
      // missing, the exception names a5d's resource entry.
      id = R.id.a5d;
      TextView expandButton = ViewBindings.findChildViewById(rootView, id);
      if (expandButton == null) {
        break missingId;
      }

      id = R.id.fullDescription;
      TextView fullDescription = ViewBindings.findChildViewById(rootView, id);
      if (fullDescription == null) {
        break missingId;
      }

      id = R.id.tagContainer;
      LinearLayout tagContainer = ViewBindings.findChildViewById(rootView, id);
      if (tagContainer == null) {
        break missingId;
      }

      id = R.id.chapterTitle;
      TextView chapterTitle = ViewBindings.findChildViewById(rootView, id);
      if (chapterTitle == null) {
        break missingId;
      }

      id = R.id.chapterContent;
      TextView chapterContent = ViewBindings.findChildViewById(rootView, id);
      if (chapterContent == null) {
        break missingId;
      }

      // The cast throws ClassCastException when bind is given a view that is not a
      // NestedScrollView, even with all eight children present.
      return new FragmentGuideDetailBinding((NestedScrollView) rootView, bookTitle, novelIdText, shortDescription, expandButton, fullDescription, tagContainer, chapterTitle, chapterContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix joined with the resource name, for example the prefix
    // followed by the name resolved for R.id.chapterContent if only that view was absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
