/*
 * Binds the send-gifts dialog layout to typed fields. inflate builds the view tree, and bind
 * resolves nine required children by id, among them a Button, a RecyclerView and a NetErrorLayout.
 * No child gets a nested binding here; each field is the view itself. The root must be a
 * ConstraintLayout and is cast only once every lookup has passed. A missing child makes bind throw
 * a NullPointerException that names the first id not found, so a partly filled binding is never
 * returned.
 */
package com.valvovia.canread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.valvovia.widget.NetErrorLayout;
import com.valvovia.yaread.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * All fields are final and set once, by the constructor.
 */
public final class ActivitySendGiftsDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final LinearLayout linearContainer;

  @NonNull
  public final NetErrorLayout netErrorLayout;

  @NonNull
  public final RelativeLayout relativeContainer;

  @NonNull
  public final RecyclerView giftList;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textPrice;

  @NonNull
  public final TextView textCount;

  /**
   * Assigns the ten references in parameter order, with no checks of its own.
   */
  public ActivitySendGiftsDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button confirmButton, @NonNull ImageView closeImage,
      @NonNull LinearLayout linearContainer, @NonNull NetErrorLayout netErrorLayout,
      @NonNull RelativeLayout relativeContainer, @NonNull RecyclerView giftList,
      @NonNull TextView textTitle, @NonNull TextView textPrice, @NonNull TextView textCount) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.closeImage = closeImage;
    this.linearContainer = linearContainer;
    this.netErrorLayout = netErrorLayout;
    this.relativeContainer = relativeContainer;
    this.giftList = giftList;
    this.textTitle = textTitle;
    this.textPrice = textPrice;
    this.textCount = textCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySendGiftsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySendGiftsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against the parent only to build its layout params, and attachToParent
    // is not forwarded, so the inflater returns the layout's root and not the parent.
    View root = inflater.inflate(R.layout.aj, parent, false);
    if (attachToParent) {
      // Attaching happens before bind, so if bind throws, the root stays added to the parent;
      // attachToParent true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks children in the order listed and stops at the first one missing; for example, a layout
   * without both R.id.e2 and R.id.xw reports R.id.e2, because that lookup runs first.
   */
  @NonNull
  public static ActivitySendGiftsDialogBinding bind(@NonNull View rootView) {
    // A view that is not found leaves this block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.e2;
      // findChildViewById gives null when no descendant has the id, and the cast throws
      // ClassCastException if the view found is not a Button.
      Button confirmButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.lz;
      ImageView closeImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.qz;
      LinearLayout linearContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearContainer == null) {
        break missingId;
      }

      id = R.id.v6;
      NetErrorLayout netErrorLayout = (NetErrorLayout) ViewBindings.findChildViewById(rootView, id);
      if (netErrorLayout == null) {
        break missingId;
      }

      id = R.id.xj;
      RelativeLayout relativeContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (relativeContainer == null) {
        break missingId;
      }

      id = R.id.xw;
      RecyclerView giftList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (giftList == null) {
        break missingId;
      }

      id = R.id.a35;
      TextView textTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.a8f;
      TextView textPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textPrice == null) {
        break missingId;
      }

      id = R.id.a9y;
      TextView textCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textCount == null) {
        break missingId;
      }

      // Built only after all nine lookups have passed. The cast of rootView to ConstraintLayout
      // happens here and throws ClassCastException for any other root type.
      return new ActivitySendGiftsDialogBinding((ConstraintLayout) rootView, confirmButton,
          closeImage, linearContainer, netErrorLayout, relativeContainer, giftList, textTitle,
          textPrice, textCount);
    }
    // getResourceName gives a name of the form package:id/entry for the failed id; it throws
    // Resources.NotFoundException instead when the id is not in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
