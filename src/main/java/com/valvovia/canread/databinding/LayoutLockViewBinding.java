/*
 * Binds the full lock screen view, which nests several smaller bindings for balance info, the
 * unlock and watch-ad buttons, the free section and the welfare section. Unlike the other holders
 * here, it does not keep the inflated layout's own root. The single inflate method attaches the
 * content into a required parent and then binds that parent, so rootView and getRoot return the
 * caller's container. bind checks children in a fixed order, from header down to the bottom
 * divider. Each included section is found by its own id and then passed to that section's bind,
 * which checks the section's inner views. A failure anywhere throws a NullPointerException naming
 * one resource id.
 */
package com.valvovia.canread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valvovia.readbook.ui.payment.ReaderPaymentView;
import com.valvovia.yaread.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutLockViewBinding implements ViewBinding {
  /**
   * Holds whatever view was given to bind; after inflate this is the caller's parent, so it is
   * typed only as View.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final View header;

  /**
   * Built by LayoutLockBalanceInfoBinding.bind from the view with the include id. Its own root and
   * children are reached through this object.
   */
  @NonNull
  public final LayoutLockBalanceInfoBinding balanceInfo;

  /**
   * Wraps the button subtree; its fields give the button's icon, mirrored icon, two texts and
   * divider.
   */
  @NonNull
  public final LayoutLockUnlockButtonBinding unlockButton;

  @NonNull
  public final LayoutLockUnlockWatchAdBinding watchAdButton;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ImageView lockIcon;

  @NonNull
  public final LinearLayout leftLayout;

  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final LayoutLockFreeBinding free;

  @NonNull
  public final LayoutLockWelfareBinding welfare;

  /**
   * Custom payment view found directly by id; it is not wrapped in a nested binding.
   */
  @NonNull
  public final ReaderPaymentView paymentView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView balanceText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final View dividerTop;

  @NonNull
  public final View dividerMiddle;

  @NonNull
  public final View dividerBottom;

  public LayoutLockViewBinding(@NonNull View rootView, @NonNull View header,
      @NonNull LayoutLockBalanceInfoBinding balanceInfo,
      @NonNull LayoutLockUnlockButtonBinding unlockButton,
      @NonNull LayoutLockUnlockWatchAdBinding watchAdButton, @NonNull ImageView arrowIcon,
      @NonNull ImageView closeIcon, @NonNull ImageView lockIcon, @NonNull LinearLayout leftLayout,
      @NonNull LinearLayout rightLayout, @NonNull LayoutLockFreeBinding free,
      @NonNull LayoutLockWelfareBinding welfare, @NonNull ReaderPaymentView paymentView,
      @NonNull TextView titleText, @NonNull TextView balanceText, @NonNull TextView hintText,
      @NonNull View dividerTop, @NonNull View dividerMiddle, @NonNull View dividerBottom) {
    this.rootView = rootView;
    this.header = header;
    this.balanceInfo = balanceInfo;
    this.unlockButton = unlockButton;
    this.watchAdButton = watchAdButton;
    this.arrowIcon = arrowIcon;
    this.closeIcon = closeIcon;
    this.lockIcon = lockIcon;
    this.leftLayout = leftLayout;
    this.rightLayout = rightLayout;
    this.free = free;
    this.welfare = welfare;
    this.paymentView = paymentView;
    this.titleText = titleText;
    this.balanceText = balanceText;
    this.hintText = hintText;
    this.dividerTop = dividerTop;
    this.dividerMiddle = dividerMiddle;
    this.dividerBottom = dividerBottom;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLockViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parameter is annotated non-null, but a Java caller can still pass null. The explicit
    // check fails early with the parameter name instead of failing inside the inflater or during
    // lookups.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, so nothing is returned or
    // added by hand here.
    inflater.inflate(R.layout.fs, parent);
    // Binding the parent means every lookup searches the parent's whole subtree. Views with the
    // same ids already inside parent could be matched instead of the new ones.
    return bind(parent);
  }

  @NonNull
  public static LayoutLockViewBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so that a missing view can be reported by name.
    int id;
    missingId: {
      // No cast is applied to rootView, so any View is accepted. A non-ViewGroup root simply
      // yields no children, and binding fails on this first id.
      id = R.id.hq;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.l2;
      View balanceInfo = ViewBindings.findChildViewById(rootView, id);
      if (balanceInfo == null) {
        break missingId;
      }
      // The nested bind can throw on its own. In that case the message names an id inside the
      // included layout, not one of the ids checked in this method.
      LayoutLockBalanceInfoBinding binding_balanceInfo = LayoutLockBalanceInfoBinding.bind(balanceInfo);

      id = R.id.ld;
      View unlockButton = ViewBindings.findChildViewById(rootView, id);
      if (unlockButton == null) {
        break missingId;
      }
      // Same pattern as balance info. A missing view inside the button layout is reported by
      // LayoutLockUnlockButtonBinding.bind with that layout's id.
      LayoutLockUnlockButtonBinding binding_unlockButton = LayoutLockUnlockButtonBinding.bind(unlockButton);

      id = R.id.le;
      View watchAdButton = ViewBindings.findChildViewById(rootView, id);
      if (watchAdButton == null) {
        break missingId;
      }
      // The watch-ad section checks its own children in its own order, mirrored icon first.
      LayoutLockUnlockWatchAdBinding binding_watchAdButton = LayoutLockUnlockWatchAdBinding.bind(watchAdButton);

      id = R.id.no;
      ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.np;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.pb;
      ImageView lockIcon = ViewBindings.findChildViewById(rootView, id);
      if (lockIcon == null) {
        break missingId;
      }

      id = R.id.qk;
      LinearLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftLayout == null) {
        break missingId;
      }

      id = R.id.rv;
      LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      id = R.id.sv;
      View free = ViewBindings.findChildViewById(rootView, id);
      if (free == null) {
        break missingId;
      }
      // Nested bind for the free section, run only after all earlier ids have been found.
      LayoutLockFreeBinding binding_free = LayoutLockFreeBinding.bind(free);

      id = R.id.t0;
      View welfare = ViewBindings.findChildViewById(rootView, id);
      if (welfare == null) {
        break missingId;
      }
      // LayoutLockWelfareBinding.bind casts the found view to ConstraintLayout, so this included
      // view must have that type.
      LayoutLockWelfareBinding binding_welfare = LayoutLockWelfareBinding.bind(welfare);

      id = R.id.w7;
      ReaderPaymentView paymentView = ViewBindings.findChildViewById(rootView, id);
      if (paymentView == null) {
        break missingId;
      }

      id = R.id.a34;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.a5y;
      TextView balanceText = ViewBindings.findChildViewById(rootView, id);
      if (balanceText == null) {
        break missingId;
      }

      id = R.id.a5z;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.a_e;
      View dividerTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }

      id = R.id.aa2;
      View dividerMiddle = ViewBindings.findChildViewById(rootView, id);
      if (dividerMiddle == null) {
        break missingId;
      }

      id = R.id.aa9;
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly, with the nested binding
      // objects in place of the raw included views.
      return new LayoutLockViewBinding(rootView, header, binding_balanceInfo,
          binding_unlockButton, binding_watchAdButton, arrowIcon, closeIcon, lockIcon, leftLayout,
          rightLayout, binding_free, binding_welfare, paymentView, titleText, balanceText, hintText,
          dividerTop, dividerMiddle, dividerBottom);
    }
    // Reached only through a break, so id is always the last id assigned before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
