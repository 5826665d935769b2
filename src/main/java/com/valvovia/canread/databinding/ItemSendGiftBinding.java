/*
 * Holds typed references for the item_send_gift layout. The layout is a ConstraintLayout root with
 * an icon, two text views, a check image and an included counter section. bind resolves the plain
 * children first, then wraps the included section in its own LayoutGiftCountControlBinding, so a
 * fully built instance also carries a fully checked nested binding. Both inflate overloads end in
 * bind. Any missing child, at either level, ends in a NullPointerException rather than a partial
 * object.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvovia.yaread.R;

public final class ItemSendGiftBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView icon;

  @NonNull
  public final TextView tvAd;

  @NonNull
  public final TextView price;

  @NonNull
  public final ImageView check;

  /**
   * This is a nested binding, not a view. Its views are reached through llControlLayout, and its
   * root is the included view found under R.id.llControlLayout.
   */
  @NonNull
  public final LayoutGiftCountControlBinding llControlLayout;

  private ItemSendGiftBinding(@NonNull ConstraintLayout rootView, @NonNull SimpleDraweeView icon, @NonNull TextView tvAd, @NonNull TextView price, @NonNull ImageView check, @NonNull LayoutGiftCountControlBinding llControlLayout) {
    this.rootView = rootView;
    this.icon = icon;
    this.tvAd = tvAd;
    this.price = price;
    this.check = check;
    this.llControlLayout = llControlLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSendGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSendGiftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches directly. attachToParent true relies on addView below and so needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.item_send_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSendGiftBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.icon;
      SimpleDraweeView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tvAd;
      TextView tvAd = ViewBindings.findChildViewById(rootView, id);
      if (tvAd == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.check;
      ImageView check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.llControlLayout;
      // The included section is first fetched as an untyped View. Only its existence is checked
      // here, and its own children are validated by the nested bind call.
      View llControlLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (llControlLayoutView == null) {
        break missingId;
      }
      // If the included layout lacks one of its own children, the exception comes from the nested
      // bind rather than from the handler below.
      LayoutGiftCountControlBinding llControlLayout = LayoutGiftCountControlBinding.bind(llControlLayoutView);

      return new ItemSendGiftBinding((ConstraintLayout) rootView, icon, tvAd, price, check, llControlLayout);
    }
    // id holds whichever outer lookup failed last, for example R.id.check if the check image is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
