/*
 * Binds the reading item layout R.layout.ga, a FrameLayout holding a content text view and three
 * ViewStubs. The inflate overloads create the tree and delegate to bind. bind casts the root first
 * and then resolves each child by id in order, throwing with the name of the first missing id.
 * contentFrame is the root reused, not a separate child.
 */
package com.valvovia.canread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvovia.readbook.ui.ContentTextView;
import com.valvovia.yaread.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutReadItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Set by bind to the root itself, so it equals rootView.
   */
  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final ContentTextView contentTextView;

  /**
   * These fields keep the stubs themselves. Once a stub is inflated, it is replaced in the tree by
   * its layout and is no longer a child of the root.
   */
  @NonNull
  public final ViewStub topStub;

  @NonNull
  public final ViewStub middleStub;

  @NonNull
  public final ViewStub bottomStub;

  public LayoutReadItemBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout contentFrame,
      @NonNull ContentTextView contentTextView, @NonNull ViewStub topStub,
      @NonNull ViewStub middleStub, @NonNull ViewStub bottomStub) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.contentTextView = contentTextView;
    this.topStub = topStub;
    this.middleStub = middleStub;
    this.bottomStub = bottomStub;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReadItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps inflate returning the FrameLayout root that bind expects. Attaching
    // with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.ga, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReadItemBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that could not be found.
    int id;
    // Any null lookup breaks here with id at that lookup; the remaining ids are skipped.
    missingId: {
      // Unlike the child lookups, this cast runs first. A root that is not a FrameLayout therefore
      // throws ClassCastException before any id is searched.
      FrameLayout contentFrame = (FrameLayout) rootView;

      id = R.id.gt;
      ContentTextView contentTextView = ViewBindings.findChildViewById(rootView, id);
      if (contentTextView == null) {
        break missingId;
      }

      id = R.id.ab_;
      // The three stubs are looked up in the order R.id.ab_, R.id.aba, R.id.abb, so the first
      // missing one is the one named in the message.
      ViewStub topStub = ViewBindings.findChildViewById(rootView, id);
      if (topStub == null) {
        break missingId;
      }

      id = R.id.aba;
      ViewStub middleStub = ViewBindings.findChildViewById(rootView, id);
      if (middleStub == null) {
        break missingId;
      }

      id = R.id.abb;
      ViewStub bottomStub = ViewBindings.findChildViewById(rootView, id);
      if (bottomStub == null) {
        break missingId;
      }

      return new LayoutReadItemBinding((FrameLayout) rootView, contentFrame, contentTextView,
          topStub, middleStub, bottomStub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception names the resource of the first child that could not be found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
