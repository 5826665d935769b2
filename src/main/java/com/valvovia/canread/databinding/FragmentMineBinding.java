/*
 * Builds a typed holder for a layout with a FrameLayout root and thirteen required child views.
 * Six of those children are wrapped in their own binding classes, and each is built as soon as its
 * view is found. The two inflate methods inflate the layout and pass the root to bind. bind checks
 * every id in a fixed order and calls the constructor only when all are present; otherwise it
 * throws, naming the first missing id. Because a ViewStub is among the children, bind has to run
 * on the tree before that stub is inflated.
 */
package com.valvovia.canread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.valvovia.canread.main.mall.BannerLayout;
import com.valvovia.widget.NetErrorLayout;
import com.valvovia.yaread.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentMineBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final BannerLayout bannerLayout;

  /**
   * One of six fields that hold a child binding rather than a view, alongside headWallet,
   * limitSubscribe, contentForm, membership and reward; each comes from that class's bind run on
   * the view found under its id.
   */
  @NonNull
  public final LayoutMineHeadUserinfoBinding headUserinfo;

  @NonNull
  public final LayoutMineHeadWalletBinding headWallet;

  @NonNull
  public final LayoutMineLimitSubscribeBinding limitSubscribe;

  @NonNull
  public final LayoutMineContentFormBinding contentForm;

  @NonNull
  public final LayoutMineMembershipBinding membership;

  @NonNull
  public final LayoutMineRewardBinding reward;

  @NonNull
  public final NetErrorLayout netErrorLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView textView;

  /**
   * Captured as the stub found at bind time; once inflated, a ViewStub leaves the tree, so this
   * reference then no longer points at a view on screen.
   */
  @NonNull
  public final ViewStub viewStub;

  /**
   * Each argument is stored as given and the field order matches the argument order; bind is the
   * only caller in this class.
   */
  public FragmentMineBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageView,
      @NonNull BannerLayout bannerLayout, @NonNull LayoutMineHeadUserinfoBinding headUserinfo,
      @NonNull LayoutMineHeadWalletBinding headWallet,
      @NonNull LayoutMineLimitSubscribeBinding limitSubscribe,
      @NonNull LayoutMineContentFormBinding contentForm, @NonNull LayoutMineMembershipBinding membership,
      @NonNull LayoutMineRewardBinding reward, @NonNull NetErrorLayout netErrorLayout,
      @NonNull NestedScrollView scrollView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull TextView textView, @NonNull ViewStub viewStub) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.bannerLayout = bannerLayout;
    this.headUserinfo = headUserinfo;
    this.headWallet = headWallet;
    this.limitSubscribe = limitSubscribe;
    this.contentForm = contentForm;
    this.membership = membership;
    this.reward = reward;
    this.netErrorLayout = netErrorLayout;
    this.scrollView = scrollView;
    this.refreshLayout = refreshLayout;
    this.textView = textView;
    this.viewStub = viewStub;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root has no layout params from a container until the caller adds it to
    // one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets the parent shape the root's layout params while the
    // add below stays under this method's control.
    View root = inflater.inflate(R.layout.cs, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error message.
    int id;
    // The checks run from R.id.ct to R.id.abc in the order below, so when several views are
    // absent, the message names the earliest one.
    missingId: {
      id = R.id.ct;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.cx;
      BannerLayout bannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerLayout == null) {
        break missingId;
      }

      id = R.id.kh;
      View headUserinfo = ViewBindings.findChildViewById(rootView, id);
      if (headUserinfo == null) {
        break missingId;
      }
      // The child binding is built before any further lookup, so an error thrown inside it stops
      // bind ahead of the remaining checks; the same holds for the five nested bindings after it.
      LayoutMineHeadUserinfoBinding binding_headUserinfo = LayoutMineHeadUserinfoBinding.bind(headUserinfo);

      id = R.id.ki;
      View headWallet = ViewBindings.findChildViewById(rootView, id);
      if (headWallet == null) {
        break missingId;
      }
      LayoutMineHeadWalletBinding binding_headWallet = LayoutMineHeadWalletBinding.bind(headWallet);

      id = R.id.su;
      View limitSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (limitSubscribe == null) {
        break missingId;
      }
      LayoutMineLimitSubscribeBinding binding_limitSubscribe = LayoutMineLimitSubscribeBinding.bind(limitSubscribe);

      id = R.id.sw;
      View contentForm = ViewBindings.findChildViewById(rootView, id);
      if (contentForm == null) {
        break missingId;
      }
      LayoutMineContentFormBinding binding_contentForm = LayoutMineContentFormBinding.bind(contentForm);

      id = R.id.sx;
      View membership = ViewBindings.findChildViewById(rootView, id);
      if (membership == null) {
        break missingId;
      }
      LayoutMineMembershipBinding binding_membership = LayoutMineMembershipBinding.bind(membership);

      id = R.id.sy;
      View reward = ViewBindings.findChildViewById(rootView, id);
      if (reward == null) {
        break missingId;
      }
      LayoutMineRewardBinding binding_reward = LayoutMineRewardBinding.bind(reward);

      // R.id.v6 is the same id that FragmentMallTagBinding and FragmentRewardBinding use for their
      // NetErrorLayout.
      id = R.id.v6;
      NetErrorLayout netErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (netErrorLayout == null) {
        break missingId;
      }

      id = R.id.vl;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.x4;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.a8k;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The stub must still be in the tree when bind runs: once a ViewStub is inflated it is
      // removed from its parent, so binding a root whose stub was already inflated fails at this
      // step.
      id = R.id.abc;
      ViewStub viewStub = ViewBindings.findChildViewById(rootView, id);
      if (viewStub == null) {
        break missingId;
      }

      // The root is cast to FrameLayout; any other root type throws a ClassCastException even
      // after every child was found.
      return new FragmentMineBinding((FrameLayout) rootView, imageView, bannerLayout,
          binding_headUserinfo, binding_headWallet, binding_limitSubscribe, binding_contentForm,
          binding_membership, binding_reward, netErrorLayout, scrollView, refreshLayout, textView,
          viewStub);
    }
    // Only a break reaches here, with id holding the lookup that returned null; getResourceName
    // turns it into a name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
