/*
 * Binds the reader screen's view tree to typed final fields, so callers reach each view without
 * looking it up again. inflate turns the layout resource into a view, may add it to a parent, and
 * hands it to bind. bind looks up each required child by resource id in a fixed order and builds
 * the object only when every one is found. The root itself must be a DrawerLayout and fills both
 * rootView and contentDrawer. The view under R.id.r4 becomes a nested LayoutReadingMenuBinding
 * instead of a plain field, and a missing child ends binding with a NullPointerException that
 * names that id's resource.
 */
package com.valvovia.canread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import com.valvovia.canread.views.DownProgress;
import com.valvovia.canread.widget.ReaderTipsView;
import com.valvovia.widget.AppLoading;
import com.valvovia.widget.AutoResizeTextView;
import com.valvovia.widget.MirrorImageView;
import com.valvovia.widget.MirrorTextView;
import com.valvovia.yaread.R;
import com.opensource.svgaplayer.SVGAImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds one reference per required view; bind checks every reference before it calls the
 * constructor, so that path never passes null.
 */
public final class ActivityReaderBinding implements ViewBinding {
  /**
   * Root of the bound tree and the value getRoot returns; bind passes the same DrawerLayout object
   * here and to contentDrawer.
   */
  @NonNull
  public final DrawerLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final DownProgress downProgress;

  /**
   * Same object as rootView, kept under a second name.
   */
  @NonNull
  public final DrawerLayout contentDrawer;

  @NonNull
  public final FrameLayout leftFrame;

  @NonNull
  public final FrameLayout rightFrame;

  @NonNull
  public final LinearLayout topLinear;

  @NonNull
  public final LinearLayout bottomLinear;

  @NonNull
  public final FrameLayout middleFrame;

  @NonNull
  public final LinearLayout sideLinear;

  @NonNull
  public final MirrorImageView mirrorImageTop;

  @NonNull
  public final ImageView imageTop;

  @NonNull
  public final ImageView imageMiddle;

  @NonNull
  public final MirrorImageView mirrorImageMiddle;

  @NonNull
  public final ImageView imageBottomA;

  @NonNull
  public final ImageView imageBottomB;

  @NonNull
  public final MirrorImageView mirrorImageBottom;

  /**
   * Built by LayoutReadingMenuBinding.bind from the view found under R.id.r4, so that view's
   * children are reached through this object and not through fields of this class.
   */
  @NonNull
  public final LayoutReadingMenuBinding menuBinding;

  @NonNull
  public final LinearLayout linearOne;

  @NonNull
  public final LinearLayout linearTwo;

  @NonNull
  public final LinearLayout linearThree;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ConstraintLayout constraintRoot;

  @NonNull
  public final SVGAImageView svgaImage;

  @NonNull
  public final TextView textPrimary;

  @NonNull
  public final TextView textSecondary;

  @NonNull
  public final AutoResizeTextView resizeText;

  @NonNull
  public final ReaderTipsView tipsView;

  @NonNull
  public final TextView textTertiary;

  @NonNull
  public final MirrorTextView mirrorText;

  @NonNull
  public final TextView textQuaternary;

  @NonNull
  public final AppLoading loadingView;

  @NonNull
  public final FrameLayout flAd;

  @NonNull
  public final ImageView ivHideAd;

  @NonNull
  public final ImageView ivTopUp;

  @NonNull
  public final FrameLayout flNavigation;

  @NonNull
  public final ImageView imgBatchUnlockDiscount;

  @NonNull
  public final TextView tvUltimate;

  @NonNull
  public final TextView top2;

  @NonNull
  public final TextView tvTaskBonus;

  @NonNull
  public final ProgressBar progressBarTask;

  /**
   * Only stores each argument in its field, with no null or type checks; bind keeps the non-null
   * contract by passing only views it found, and it passes the root twice, as rootView and as
   * contentDrawer.
   */
  public ActivityReaderBinding(@NonNull DrawerLayout rootView, @NonNull ImageView image,
      @NonNull DownProgress downProgress, @NonNull DrawerLayout contentDrawer,
      @NonNull FrameLayout leftFrame, @NonNull FrameLayout rightFrame,
      @NonNull LinearLayout topLinear, @NonNull LinearLayout bottomLinear,
      @NonNull FrameLayout middleFrame, @NonNull LinearLayout sideLinear,
      @NonNull MirrorImageView mirrorImageTop, @NonNull ImageView imageTop,
      @NonNull ImageView imageMiddle, @NonNull MirrorImageView mirrorImageMiddle,
      @NonNull ImageView imageBottomA, @NonNull ImageView imageBottomB,
      @NonNull MirrorImageView mirrorImageBottom, @NonNull LayoutReadingMenuBinding menuBinding,
      @NonNull LinearLayout linearOne, @NonNull LinearLayout linearTwo,
      @NonNull LinearLayout linearThree, @NonNull ProgressBar progressBar,
      @NonNull ConstraintLayout constraintRoot, @NonNull SVGAImageView svgaImage,
      @NonNull TextView textPrimary, @NonNull TextView textSecondary,
      @NonNull AutoResizeTextView resizeText, @NonNull ReaderTipsView tipsView,
      @NonNull TextView textTertiary, @NonNull MirrorTextView mirrorText,
      @NonNull TextView textQuaternary, @NonNull AppLoading loadingView,
      @NonNull FrameLayout flAd, @NonNull ImageView ivHideAd, @NonNull ImageView ivTopUp, @NonNull FrameLayout flNavigation,
      @NonNull ImageView imgBatchUnlockDiscount, @NonNull TextView tvUltimate, @NonNull TextView top2, @NonNull TextView tvTaskBonus, @NonNull ProgressBar progressBarTask) {
    this.rootView = rootView;
    this.image = image;
    this.downProgress = downProgress;
    this.contentDrawer = contentDrawer;
    this.leftFrame = leftFrame;
    this.rightFrame = rightFrame;
    this.topLinear = topLinear;
    this.bottomLinear = bottomLinear;
    this.middleFrame = middleFrame;
    this.sideLinear = sideLinear;
    this.mirrorImageTop = mirrorImageTop;
    this.imageTop = imageTop;
    this.imageMiddle = imageMiddle;
    this.mirrorImageMiddle = mirrorImageMiddle;
    this.imageBottomA = imageBottomA;
    this.imageBottomB = imageBottomB;
    this.mirrorImageBottom = mirrorImageBottom;
    this.menuBinding = menuBinding;
    this.linearOne = linearOne;
    this.linearTwo = linearTwo;
    this.linearThree = linearThree;
    this.progressBar = progressBar;
    this.constraintRoot = constraintRoot;
    this.svgaImage = svgaImage;
    this.textPrimary = textPrimary;
    this.textSecondary = textSecondary;
    this.resizeText = resizeText;
    this.tipsView = tipsView;
    this.textTertiary = textTertiary;
    this.mirrorText = mirrorText;
    this.textQuaternary = textQuaternary;
    this.loadingView = loadingView;
    this.flAd = flAd;
    this.ivHideAd = ivHideAd;
    this.ivTopUp = ivTopUp;
    this.flNavigation = flNavigation;
    this.imgBatchUnlockDiscount = imgBatchUnlockDiscount;
    this.tvUltimate = tvUltimate;
    this.top2 = top2;
    this.tvTaskBonus = tvTaskBonus;
    this.progressBarTask = progressBarTask;
  }

  /**
   * Narrows ViewBinding's View return type to DrawerLayout, which Java allows for an overriding
   * method, so callers need no cast.
   */
  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout params from the XML are not built against any parent, and
   * nothing is attached.
   */
  @NonNull
  public static ActivityReaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater, because attaching there would make it
    // return the parent instead of the layout's root; the parent is still passed so the root's XML
    // layout params are built for it.
    View root = inflater.inflate(R.layout.ah, parent, false);
    // attachToParent true needs a non-null parent, since addView is then called on it.
    if (attachToParent) {
      // Adding happens before bind, so if bind throws, the root is already attached to the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns a binding only if every required view is found under rootView. The lookups run in a
   * fixed order, so the first missing one decides the error: if R.id.ax is found but R.id.hs is
   * not, id still holds R.id.hs when the block is left, and the message names that resource.
   */
  @NonNull
  public static ActivityReaderBinding bind(@NonNull View rootView) {
    // A view that is not found leaves this block with its id kept for the error message.
    int id;
    // A labelled block, not a loop: break jumps past the return to the error code, and the block's
    // end is never reached by falling through because it ends in a return.
    missingId: {
      id = R.id.ax;
      // findChildViewById searches rootView's descendants, not rootView itself, and gives null
      // when none has the id; the cast then checks the class, so a view of another type throws
      // ClassCastException instead of giving null.
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.hs;
      DownProgress downProgress = (DownProgress) ViewBindings.findChildViewById(rootView, id);
      if (downProgress == null) {
        break missingId;
      }

      // The root is cast, not looked up. This comes after the first two lookups, so a missing
      // R.id.ax or R.id.hs is reported before a root that is not a DrawerLayout throws
      // ClassCastException.
      DrawerLayout contentDrawer = (DrawerLayout) rootView;

      id = R.id.iw;
      FrameLayout leftFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (leftFrame == null) {
        break missingId;
      }

      id = R.id.jd;
      FrameLayout rightFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (rightFrame == null) {
        break missingId;
      }

      id = R.id.jl;
      LinearLayout topLinear = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (topLinear == null) {
        break missingId;
      }

      id = R.id.jm;
      LinearLayout bottomLinear = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomLinear == null) {
        break missingId;
      }

      id = R.id.jn;
      FrameLayout middleFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (middleFrame == null) {
        break missingId;
      }

      id = R.id.jp;
      LinearLayout sideLinear = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (sideLinear == null) {
        break missingId;
      }

      id = R.id.lz;
      MirrorImageView mirrorImageTop = (MirrorImageView) ViewBindings.findChildViewById(rootView, id);
      if (mirrorImageTop == null) {
        break missingId;
      }

      id = R.id.m1;
      ImageView imageTop = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageTop == null) {
        break missingId;
      }

      id = R.id.m2;
      ImageView imageMiddle = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageMiddle == null) {
        break missingId;
      }

      id = R.id.mj;
      MirrorImageView mirrorImageMiddle = (MirrorImageView) ViewBindings.findChildViewById(rootView, id);
      if (mirrorImageMiddle == null) {
        break missingId;
      }

      id = R.id.nj;
      ImageView imageBottomA = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageBottomA == null) {
        break missingId;
      }

      id = R.id.ny;
      ImageView imageBottomB = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageBottomB == null) {
        break missingId;
      }

      id = R.id.pj;
      MirrorImageView mirrorImageBottom = (MirrorImageView) ViewBindings.findChildViewById(rootView, id);
      if (mirrorImageBottom == null) {
        break missingId;
      }

      id = R.id.r4;
      // Kept as a plain View because it is wrapped in its own binding below, not stored directly.
      View menuView = ViewBindings.findChildViewById(rootView, id);
      if (menuView == null) {
        break missingId;
      }
      // Reached only after the null check, so the nested bind is never handed null.
      LayoutReadingMenuBinding menuBinding = LayoutReadingMenuBinding.bind(menuView);

      id = R.id.r5;
      LinearLayout linearOne = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearOne == null) {
        break missingId;
      }

      id = R.id.ro;
      LinearLayout linearTwo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearTwo == null) {
        break missingId;
      }

      id = R.id.sb;
      LinearLayout linearThree = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearThree == null) {
        break missingId;
      }

      id = R.id.wg;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.wz;
      ConstraintLayout constraintRoot = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (constraintRoot == null) {
        break missingId;
      }

      id = R.id.a0k;
      SVGAImageView svgaImage = (SVGAImageView) ViewBindings.findChildViewById(rootView, id);
      if (svgaImage == null) {
        break missingId;
      }

      id = R.id.a2o;
      TextView textPrimary = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textPrimary == null) {
        break missingId;
      }

      id = R.id.a2s;
      TextView textSecondary = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textSecondary == null) {
        break missingId;
      }

      id = R.id.a70;
      AutoResizeTextView resizeText = (AutoResizeTextView) ViewBindings.findChildViewById(rootView, id);
      if (resizeText == null) {
        break missingId;
      }

      id = R.id.a7y;
      ReaderTipsView tipsView = (ReaderTipsView) ViewBindings.findChildViewById(rootView, id);
      if (tipsView == null) {
        break missingId;
      }

      id = R.id.a85;
      TextView textTertiary = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textTertiary == null) {
        break missingId;
      }

      id = R.id.a9s;
      MirrorTextView mirrorText = (MirrorTextView) ViewBindings.findChildViewById(rootView, id);
      if (mirrorText == null) {
        break missingId;
      }

      id = R.id.a9w;
      TextView textQuaternary = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textQuaternary == null) {
        break missingId;
      }

      id = R.id.aa1;
      AppLoading loadingView = (AppLoading) ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.flAd;
      // From here on, no explicit cast is written and the generic return type of findChildViewById
      // is used; Java still checks the type at the assignment, so a view of the wrong class throws
      // ClassCastException just as before.
      FrameLayout flAd = ViewBindings.findChildViewById(rootView, id);
      if (flAd == null) {
        break missingId;
      }

      id = R.id.ivHideAd;
      ImageView ivHideAd = ViewBindings.findChildViewById(rootView, id);
      if (ivHideAd == null) {
        break missingId;
      }

      id = R.id.ivTopUp;
      ImageView ivTopUp = ViewBindings.findChildViewById(rootView, id);
      if (ivTopUp == null) {
        break missingId;
      }

      id = R.id.flNavigation;
      FrameLayout flNavigation = ViewBindings.findChildViewById(rootView, id);
      if (flNavigation == null) {
        break missingId;
      }

      id = R.id.imgBatchUnlockDiscount;
      ImageView imgBatchUnlockDiscount = ViewBindings.findChildViewById(rootView, id);
      if (imgBatchUnlockDiscount == null) {
        break missingId;
      }

      id = R.id.tvUltimate;
      TextView tvUltimate = ViewBindings.findChildViewById(rootView, id);
      if (tvUltimate == null) {
        break missingId;
      }

      id = R.id.top2;
      TextView top2 = ViewBindings.findChildViewById(rootView, id);
      if (top2 == null) {
        break missingId;
      }

      id = R.id.tvTaskBonus;
      TextView tvTaskBonus = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskBonus == null) {
        break missingId;
      }

      // The last required lookup; only when it passes is the constructor reached.
      id = R.id.progressBarTask;
      ProgressBar progressBarTask = ViewBindings.findChildViewById(rootView, id);
      if (progressBarTask == null) {
        break missingId;
      }

      // contentDrawer fills both the rootView and contentDrawer parameters. The argument order
      // must match the constructor's parameters exactly, because many of them share a type and a
      // swapped pair would still compile.
      return new ActivityReaderBinding(contentDrawer, image, downProgress,
          contentDrawer, leftFrame, rightFrame, topLinear, bottomLinear, middleFrame,
          sideLinear, mirrorImageTop, imageTop, imageMiddle, mirrorImageMiddle, imageBottomA,
          imageBottomB, mirrorImageBottom, menuBinding, linearOne, linearTwo, linearThree,
          progressBar, constraintRoot, svgaImage, textPrimary, textSecondary, resizeText, tipsView,
          textTertiary, mirrorText, textQuaternary, loadingView, flAd, ivHideAd, ivTopUp, flNavigation,
          imgBatchUnlockDiscount, tvUltimate, top2, tvTaskBonus, progressBarTask);
    }
    // Reached only through a break, so id holds the id whose lookup failed; getResourceName turns
    // it into the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps bind's @NonNull result, and no partly filled
    // binding is handed out.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
