/*
 * Holds typed references to the views of R.layout.au, a RelativeLayout-rooted item with a
 * BookTagView, a CanreadSimpleDrawView and four TextViews. Either inflate overload feeds the new
 * tree to bind, which checks the six children in the order d5, yo, a48, a6y, a7w, a8a. It throws a
 * NullPointerException naming the first absent child. Fields are fixed at construction and the
 * object holds no other state.
 */
package com.valvovia.canread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvovia.canread.widget.BookTagView;
import com.valvovia.canread.widget.CanreadSimpleDrawView;
import com.valvovia.yaread.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AdapterMoreItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final BookTagView bookTagView;

  @NonNull
  public final CanreadSimpleDrawView drawView;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final TextView fourthText;

  public AdapterMoreItemBinding(@NonNull RelativeLayout rootLayout,
      @NonNull BookTagView bookTagView, @NonNull CanreadSimpleDrawView drawView,
      @NonNull TextView firstText, @NonNull TextView secondText, @NonNull TextView thirdText,
      @NonNull TextView fourthText) {
    this.rootLayout = rootLayout;
    this.bookTagView = bookTagView;
    this.drawView = drawView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static AdapterMoreItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterMoreItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing a parent with attachToParent false lets the root's XML layout parameters be built
    // for that parent while leaving attachment to the caller; true with a null parent throws from
    // addView.
    View root = inflater.inflate(R.layout.au, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterMoreItemBinding bind(@NonNull View rootView) {
    int id;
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

      // R.id.a48 and R.id.a8a are also bound as TextViews by DialogDownloadBinding; each lookup
      // searches only below the given root, so the two layouts do not interfere.
      id = R.id.a48;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.a6y;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.a7w;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      // Reaching this lookup means the first five succeeded; if a8a is absent, id stays R.id.a8a
      // and the message names it.
      id = R.id.a8a;
      TextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails here with ClassCastException, and only after
      // every child was found.
      return new AdapterMoreItemBinding((RelativeLayout) rootView, bookTagView, drawView, firstText,
          secondText, thirdText, fourthText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
