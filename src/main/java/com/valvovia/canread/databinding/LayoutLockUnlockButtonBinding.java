/*
 * Gives typed access to the views of the unlock-button layout, whose root is a ConstraintLayout.
 * Both inflate methods create the view tree and then hand its root to bind. A caller may also pass
 * an existing view straight to bind. bind looks up each required child by resource id and passes
 * them all to the constructor. The root is stored twice, once as rootView and once as layout. If
 * any child is absent, no binding is built and a NullPointerException names the first id that was
 * not found.
 */
package com.valvovia.canread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valvovia.widget.MirrorImageView;
import com.valvovia.yaread.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutLockUnlockButtonBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final MirrorImageView mirrorIcon;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final View divider;

  public LayoutLockUnlockButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layout, @NonNull ImageView icon,
      @NonNull MirrorImageView mirrorIcon, @NonNull TextView primaryText,
      @NonNull TextView secondaryText, @NonNull View divider) {
    this.rootView = rootView;
    this.layout = layout;
    this.icon = icon;
    this.mirrorIcon = mirrorIcon;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLockUnlockButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and stays detached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLockUnlockButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater use the parent's layout parameters
    // without adding the view. Adding happens below only when asked, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLockUnlockButtonBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so that a missing view can be reported by name.
    int id;
    missingId: {
      // The root doubles as the layout field, so a root that is not a ConstraintLayout fails with
      // a ClassCastException before any child lookup.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.pk;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        // Breaking out of the labelled block skips the constructor and leaves id at the failed
        // lookup. If icon and mirrorIcon are both absent, only icon's id is reported because it is
        // checked first.
        break missingId;
      }

      id = R.id.pm;
      MirrorImageView mirrorIcon = ViewBindings.findChildViewById(rootView, id);
      if (mirrorIcon == null) {
        break missingId;
      }

      id = R.id.a3v;
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = R.id.a4a;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = R.id.aae;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      return new LayoutLockUnlockButtonBinding((ConstraintLayout) rootView, layout, icon,
          mirrorIcon, primaryText, secondaryText, divider);
    }
    // getResourceName turns the numeric id into its full package:type/entry form. It throws
    // Resources.NotFoundException for an id the resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
