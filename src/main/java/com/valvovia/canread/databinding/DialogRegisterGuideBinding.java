/*
 * Binds the dialog_register_guide layout to a close ImageView and five TextViews under a
 * LinearLayout root. inflate builds the view tree and passes it to bind. bind finds the six
 * children in order and returns the holder, or throws a NullPointerException naming the first ID
 * that has no view.
 */
package com.valvovia.canread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valvovia.yaread.R;

public final class DialogRegisterGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvLoginBonus;

  @NonNull
  public final TextView tvBonusTips;

  @NonNull
  public final TextView btnGoogle;

  @NonNull
  public final TextView btnFacebook;

  @NonNull
  public final TextView tvPrivacy;

  private DialogRegisterGuideBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose, @NonNull TextView tvLoginBonus, @NonNull TextView tvBonusTips, @NonNull TextView btnGoogle, @NonNull TextView btnFacebook, @NonNull TextView tvPrivacy) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvLoginBonus = tvLoginBonus;
    this.tvBonusTips = tvBonusTips;
    this.btnGoogle = btnGoogle;
    this.btnFacebook = btnFacebook;
    this.tvPrivacy = tvPrivacy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRegisterGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRegisterGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The tree is inflated detached so root is the layout's top view; attaching, when asked, is
    // done separately below.
    View root = inflater.inflate(R.layout.dialog_register_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRegisterGuideBinding bind(@NonNull View rootView) {
    int id;
    // A break from this block jumps to the exception code with id naming the lookup that failed.
    missingId: {
      // ivClose is found under R.id.oy, an ID whose name differs from the field's.
      id = R.id.oy;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvLoginBonus;
      TextView tvLoginBonus = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginBonus == null) {
        break missingId;
      }

      id = R.id.tvBonusTips;
      TextView tvBonusTips = ViewBindings.findChildViewById(rootView, id);
      if (tvBonusTips == null) {
        break missingId;
      }

      // btnGoogle is looked up under R.id.dq and btnFacebook below under R.id.dm, so renaming the
      // fields does not change which views they get.
      id = R.id.dq;
      TextView btnGoogle = ViewBindings.findChildViewById(rootView, id);
      if (btnGoogle == null) {
        break missingId;
      }

      id = R.id.dm;
      TextView btnFacebook = ViewBindings.findChildViewById(rootView, id);
      if (btnFacebook == null) {
        break missingId;
      }

      id = R.id.tvPrivacy;
      TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      // Argument order matches the constructor's parameters, and the root cast needs a
      // LinearLayout.
      return new DialogRegisterGuideBinding((LinearLayout) rootView, ivClose, tvLoginBonus, tvBonusTips, btnGoogle, btnFacebook, tvPrivacy);
    }
    // getResourceName gives the readable name of the missing ID, for example the one for
    // R.id.tvPrivacy when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
