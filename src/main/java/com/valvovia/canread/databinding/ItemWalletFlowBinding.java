/*
 * Binds a wallet-row layout rooted in a ConstraintLayout, with a LinearLayout container and eight
 * text views, two of them auto-resizing. The inflate overloads pass the inflated root to bind.
 * bind looks up the nine children in a fixed order, stops at the first one missing, and throws
 * with its resource name. Only when all nine are found does it construct the instance, whose final
 * fields then never change.
 */
package com.valvovia.canread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvovia.widget.AutoResizeTextView;
import com.valvovia.yaread.R;

public final class ItemWalletFlowBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView unitText;

  /**
   * Typed as AutoResizeTextView, not plain TextView, so a view of another class under its id fails
   * the cast in bind.
   */
  @NonNull
  public final AutoResizeTextView amountText;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final TextView detailText;

  /**
   * Also an AutoResizeTextView; the other six text fields are plain TextView.
   */
  @NonNull
  public final AutoResizeTextView totalText;

  @NonNull
  public final TextView footerText;

  /**
   * Assigns all ten references unchecked; bind is the path that guarantees each is non-null.
   */
  public ItemWalletFlowBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull TextView labelText,
      @NonNull TextView valueText, @NonNull TextView unitText,
      @NonNull AutoResizeTextView amountText, @NonNull TextView captionText,
      @NonNull TextView detailText, @NonNull AutoResizeTextView totalText,
      @NonNull TextView footerText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.labelText = labelText;
    this.valueText = valueText;
    this.unitText = unitText;
    this.amountText = amountText;
    this.captionText = captionText;
    this.detailText = detailText;
    this.totalText = totalText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWalletFlowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWalletFlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so bind gets the layout root; a non-null parent still shapes the
    // layout params. Attaching requires a non-null parent.
    View root = inflater.inflate(R.layout.f2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWalletFlowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.rw;
      // Each lookup searches below rootView and casts by assignment, so a view of the wrong class
      // throws ClassCastException rather than being treated as missing.
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }
      id = R.id.a5h;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }
      id = R.id.a5i;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }
      id = R.id.a77;
      TextView unitText = ViewBindings.findChildViewById(rootView, id);
      if (unitText == null) {
        break missingId;
      }
      id = R.id.a78;
      // The first auto-resizing view; a plain TextView under this id would fail the cast here.
      AutoResizeTextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }
      id = R.id.a79;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }
      id = R.id.a7_;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }
      id = R.id.a7a;
      AutoResizeTextView totalText = ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }
      id = R.id.a7b;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }
      // The root cast runs only after all nine children are found.
      return new ItemWalletFlowBinding((ConstraintLayout) rootView, contentLayout, labelText,
          valueText, unitText, amountText, captionText, detailText, totalText, footerText);
    }
    // Example: if the first five lookups succeed but R.id.a79 is absent, id holds R.id.a79. Later
    // ids such as R.id.a7b are never tried, so only the first gap is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
