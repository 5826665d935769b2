/*
 * Binds the fm layout, giving typed access to an icon, a title and four text views, dayText
 * through secondText. inflate builds the tree and hands its root to bind, which resolves six
 * children by ID in order and builds the object only when all are present. The first missing ID is
 * reported by name in a NullPointerException.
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

import com.valvovia.yaread.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Typed view binding for layout {@code fm}.
 */
public final class LayoutLimitCountdownCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView dayText;

  @NonNull
  public final TextView hourText;

  @NonNull
  public final TextView minuteText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView titleText;

  public LayoutLimitCountdownCardBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView iconImage, @NonNull TextView dayText, @NonNull TextView hourText,
      @NonNull TextView minuteText, @NonNull TextView secondText, @NonNull TextView titleText) {
    this.root = root;
    this.iconImage = iconImage;
    this.dayText = dayText;
    this.hourText = hourText;
    this.minuteText = minuteText;
    this.secondText = secondText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutLimitCountdownCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLimitCountdownCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so addView is done here only when asked; a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLimitCountdownCardBinding bind(@NonNull View rootView) {
    int id;
    // id records each ID before its lookup, so after a break it holds the one that failed. The six
    // lookups run icon, day, hour, minute, second, title, and the first absent view in that order
    // ends the search.
    missingId: {
      id = R.id.oc;
      ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.a5j;
      TextView dayText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dayText == null) {
        break missingId;
      }

      id = R.id.a5k;
      TextView hourText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hourText == null) {
        break missingId;
      }

      id = R.id.a5l;
      TextView minuteText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (minuteText == null) {
        break missingId;
      }

      id = R.id.a5m;
      TextView secondText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.a5n;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast, not looked up, because the search covers only views beneath it; a root
      // of another type throws ClassCastException.
      return new LayoutLimitCountdownCardBinding((ConstraintLayout) rootView, iconImage, dayText,
          hourText, minuteText, secondText, titleText);
    }
    // getResourceName turns the failing id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
