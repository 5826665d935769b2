/*
 * Binds layout R.layout.dj to a ConstraintLayout root, a BookTagView, a CanreadSimpleDrawView and
 * two TextViews. inflate creates and optionally attaches the tree, then calls bind. bind checks
 * the four children in order and either returns a fully filled binding or throws for the first
 * missing id.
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

import com.valvovia.canread.widget.BookTagView;
import com.valvovia.canread.widget.CanreadSimpleDrawView;
import com.valvovia.yaread.R;

public final class ItemHotSearchLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BookTagView bookTagView;

  @NonNull
  public final CanreadSimpleDrawView drawView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView subtitleTextView;

  public ItemHotSearchLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull BookTagView bookTagView, @NonNull CanreadSimpleDrawView drawView,
      @NonNull TextView titleTextView, @NonNull TextView subtitleTextView) {
    this.rootView = rootView;
    this.bookTagView = bookTagView;
    this.drawView = drawView;
    this.titleTextView = titleTextView;
    this.subtitleTextView = subtitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHotSearchLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHotSearchLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params at this point. It is needed again below when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dj, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHotSearchLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The search order is R.id.d5, R.id.yo, R.id.a6y, R.id.a8a. The first null breaks out with id
    // still holding that value, so later ids are skipped.
    missingId: {
      id = R.id.d5;
      BookTagView bookTagView = ViewBindings.findChildViewById(rootView, id);
      if (bookTagView == null) {
        break missingId;
      }

      id = R.id.yo;
      CanreadSimpleDrawView drawView = ViewBindings.findChildViewById(rootView, id);
      if (drawView == null) {
        break missingId;
      }

      id = R.id.a6y;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.a8a;
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      // The cast to ConstraintLayout is unchecked until this line, so a wrong root type fails here
      // rather than in the lookups.
      return new ItemHotSearchLayoutBinding((ConstraintLayout) rootView, bookTagView, drawView,
          titleTextView, subtitleTextView);
    }
    // id holds whichever lookup failed, and getResourceName resolves it for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
