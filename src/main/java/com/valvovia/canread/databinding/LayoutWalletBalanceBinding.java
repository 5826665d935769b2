/*
 * Binds the layout_wallet_balance tree, a ConstraintLayout root holding an inner ConstraintLayout
 * and four TextViews, to final fields. Both inflate overloads build the tree and call bind. bind
 * checks all five ids in order, and returns a binding only if all resolve; otherwise it throws a
 * NullPointerException that names the first one missing.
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
import com.valvovia.yaread.R;

public final class LayoutWalletBalanceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The container field is resolved from R.id.si, not from an id named container. That id must be
   * kept in the layout.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView tvCoins;

  @NonNull
  public final TextView tvCoinsName;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView unitText;

  private LayoutWalletBalanceBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout container, @NonNull TextView tvCoins, @NonNull TextView tvCoinsName, @NonNull TextView valueText, @NonNull TextView unitText) {
    this.rootView = rootView;
    this.container = container;
    this.tvCoins = tvCoins;
    this.tvCoinsName = tvCoinsName;
    this.valueText = valueText;
    this.unitText = unitText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWalletBalanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWalletBalanceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attach false and added manually only on request. With attachToParent true,
    // parent must not be null.
    View root = inflater.inflate(R.layout.layout_wallet_balance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWalletBalanceBinding bind(@NonNull View rootView) {
    int id;
    // The order is si, tvCoins, tvCoinsName, valueText, unitText. For example, if only unitText is
    // missing, the four earlier lookups succeed and id ends as R.id.unitText.
    missingId: {
      id = R.id.si;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.tvCoins;
      TextView tvCoins = ViewBindings.findChildViewById(rootView, id);
      if (tvCoins == null) {
        break missingId;
      }

      id = R.id.tvCoinsName;
      TextView tvCoinsName = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinsName == null) {
        break missingId;
      }

      id = R.id.valueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.unitText;
      TextView unitText = ViewBindings.findChildViewById(rootView, id);
      if (unitText == null) {
        break missingId;
      }

      // Both the root and container are ConstraintLayouts. The root cast throws if the layout's
      // root is any other type.
      return new LayoutWalletBalanceBinding((ConstraintLayout) rootView, container, tvCoins, tvCoinsName, valueText, unitText);
    }
    // When si is missing, the message reports ":id/si", not the field name container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
