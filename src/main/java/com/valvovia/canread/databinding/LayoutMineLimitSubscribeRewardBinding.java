/*
 * Binds layout R.layout.g2: a ConstraintLayout root with a MirrorImageView, an SVGAImageView from
 * the svgaplayer library, two TextViews and a divider. It can be used on its own through inflate.
 * LayoutMineLimitSubscribeBinding.bind also calls it, passing in a section view that was already
 * inflated as part of its larger tree.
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

import com.valvovia.widget.MirrorImageView;
import com.valvovia.yaread.R;
import com.opensource.svgaplayer.SVGAImageView;

public final class LayoutMineLimitSubscribeRewardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind assigns it by casting the root.
   */
  @NonNull
  public final ConstraintLayout rewardLayout;

  @NonNull
  public final MirrorImageView mirrorImageView;

  /**
   * Needs the view with ID a0l to be an SVGAImageView, or the typed assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final SVGAImageView svgaImageView;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final TextView secondTextView;

  @NonNull
  public final View dividerView;

  public LayoutMineLimitSubscribeRewardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rewardLayout, @NonNull MirrorImageView mirrorImageView,
      @NonNull SVGAImageView svgaImageView, @NonNull TextView firstTextView,
      @NonNull TextView secondTextView, @NonNull View dividerView) {
    this.rootView = rootView;
    this.rewardLayout = rewardLayout;
    this.mirrorImageView = mirrorImageView;
    this.svgaImageView = svgaImageView;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
    this.dividerView = dividerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMineLimitSubscribeRewardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMineLimitSubscribeRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.g2, parent, false);
    // Attaching requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMineLimitSubscribeRewardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // When the outer subscribe binding calls this method, this cast is where a section view of
      // the wrong type fails.
      ConstraintLayout rewardLayout = (ConstraintLayout) rootView;

      id = R.id.n6;
      // The lookup searches under the section root only, so an n6 view elsewhere in an enclosing
      // layout does not satisfy it.
      MirrorImageView mirrorImageView = ViewBindings.findChildViewById(rootView, id);
      if (mirrorImageView == null) {
        break missingId;
      }

      id = R.id.a0l;
      SVGAImageView svgaImageView = ViewBindings.findChildViewById(rootView, id);
      if (svgaImageView == null) {
        break missingId;
      }

      id = R.id.a1l;
      TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = R.id.a4d;
      TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      id = R.id.aan;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded, so every field is non-null.
      return new LayoutMineLimitSubscribeRewardBinding((ConstraintLayout) rootView, rewardLayout,
          mirrorImageView, svgaImageView, firstTextView, secondTextView, dividerView);
    }
    // The name comes from this layout's own ID, so a failure during nested binding names the inner
    // view, not the section.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
