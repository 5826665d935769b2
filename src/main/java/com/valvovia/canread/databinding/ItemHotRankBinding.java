/*
 * Maps layout R.layout.di to typed fields for a ConstraintLayout root and seven children: a
 * Button, a CanreadSimpleDrawView, a MirrorImageView, an ImageView and three TextViews. The
 * inflate overloads create the tree, optionally attach it, and pass it to bind. bind resolves the
 * children one at a time in a fixed order. A returned binding therefore has every field set, and
 * any gap ends in a NullPointerException that names the absent id.
 */
package com.valvovia.canread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvovia.canread.widget.CanreadSimpleDrawView;
import com.valvovia.widget.MirrorImageView;
import com.valvovia.yaread.R;

public final class ItemHotRankBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button rankButton;

  @NonNull
  public final CanreadSimpleDrawView drawView;

  @NonNull
  public final MirrorImageView mirrorImageView;

  @NonNull
  public final ImageView rankImageView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextView countTextView;

  public ItemHotRankBinding(@NonNull ConstraintLayout rootView, @NonNull Button rankButton,
      @NonNull CanreadSimpleDrawView drawView, @NonNull MirrorImageView mirrorImageView,
      @NonNull ImageView rankImageView, @NonNull TextView titleTextView,
      @NonNull TextView subtitleTextView, @NonNull TextView countTextView) {
    this.rootView = rootView;
    this.rankButton = rankButton;
    this.drawView = drawView;
    this.mirrorImageView = mirrorImageView;
    this.rankImageView = rankImageView;
    this.titleTextView = titleTextView;
    this.subtitleTextView = subtitleTextView;
    this.countTextView = countTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHotRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHotRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here. Adding the view is a separate step, so
    // attachToParent true with no parent would throw.
    View root = inflater.inflate(R.layout.di, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHotRankBinding bind(@NonNull View rootView) {
    int id;
    // Each step overwrites id before searching, then breaks on null. If R.id.e3, R.id.nb and
    // R.id.ou are found but R.id.ow is not, the block exits with id equal to R.id.ow. Later ids
    // such as R.id.a3f are then never searched.
    missingId: {
      id = R.id.e3;
      Button rankButton = ViewBindings.findChildViewById(rootView, id);
      if (rankButton == null) {
        break missingId;
      }

      id = R.id.nb;
      CanreadSimpleDrawView drawView = ViewBindings.findChildViewById(rootView, id);
      if (drawView == null) {
        break missingId;
      }

      id = R.id.ou;
      MirrorImageView mirrorImageView = ViewBindings.findChildViewById(rootView, id);
      if (mirrorImageView == null) {
        break missingId;
      }

      id = R.id.ow;
      ImageView rankImageView = ViewBindings.findChildViewById(rootView, id);
      if (rankImageView == null) {
        break missingId;
      }

      // The three TextViews are resolved last, after all image views, so a missing text view is
      // only reported once every earlier id has been found.
      id = R.id.a3f;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.a3h;
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.a6s;
      TextView countTextView = ViewBindings.findChildViewById(rootView, id);
      if (countTextView == null) {
        break missingId;
      }

      // This is reached only after all seven lookups return non-null. A root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new ItemHotRankBinding((ConstraintLayout) rootView, rankButton, drawView,
          mirrorImageView, rankImageView, titleTextView, subtitleTextView, countTextView);
    }
    // Runs only on the break path and turns the stored id into its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
