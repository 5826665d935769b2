/*
 * Binds the dialog_mine_rate_us layout, which holds an ImageView, a RatingBar, an EditText and two
 * TextViews under a LinearLayout root. The inflate overloads create the tree and pass it to bind.
 * bind looks up the five children in declared order and builds the holder only if every lookup
 * succeeds. On the first missing child it throws a NullPointerException with that ID's resource
 * name.
 */
package com.valvovia.canread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valvovia.yaread.R;

public final class DialogMineRateUsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final EditText rateUsEdt;

  @NonNull
  public final TextView btnComment;

  @NonNull
  public final TextView btnSendIt;

  private DialogMineRateUsBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView, @NonNull RatingBar ratingBar, @NonNull EditText rateUsEdt, @NonNull TextView btnComment, @NonNull TextView btnSendIt) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.ratingBar = ratingBar;
    this.rateUsEdt = rateUsEdt;
    this.btnComment = btnComment;
    this.btnSendIt = btnSendIt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMineRateUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMineRateUsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with the parent but without attaching gives layout params from the parent while
    // returning the layout root itself.
    View root = inflater.inflate(R.layout.dialog_mine_rate_us, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent for this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMineRateUsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and the first null breaks out; for example, a missing ratingBar
    // leaves id at R.id.ratingBar and the three later views unsearched.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.rateUsEdt;
      EditText rateUsEdt = ViewBindings.findChildViewById(rootView, id);
      if (rateUsEdt == null) {
        break missingId;
      }

      id = R.id.btnComment;
      TextView btnComment = ViewBindings.findChildViewById(rootView, id);
      if (btnComment == null) {
        break missingId;
      }

      id = R.id.btnSendIt;
      TextView btnSendIt = ViewBindings.findChildViewById(rootView, id);
      if (btnSendIt == null) {
        break missingId;
      }

      return new DialogMineRateUsBinding((LinearLayout) rootView, imageView, ratingBar, rateUsEdt, btnComment, btnSendIt);
    }
    // getResourceName maps the int ID to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
