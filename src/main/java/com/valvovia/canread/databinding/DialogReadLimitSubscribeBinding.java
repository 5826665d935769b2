/*
 * Binds R.layout.c8, a LinearLayout-rooted layout, and holds twenty-three descendant views, with
 * the root stored in two fields. bind looks up each id in a fixed order and casts each result to
 * its field's type. On the first id that returns null, it leaves the labeled block and throws a
 * NullPointerException naming that id. inflate creates the tree and ends in the same bind, so both
 * paths share one set of checks. The ids sj, a98 and a99 also appear in
 * DialogReadLimitBalanceBinding; lookups are scoped to the root passed to bind, so each binding
 * resolves them within its own tree.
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
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valvovia.readbook.ui.payment.ReaderPaymentView;
import com.valvovia.widget.AutoResizeTextView;
import com.valvovia.widget.MirrorImageView;
import com.valvovia.widget.ScaleLinearLayout;
import com.valvovia.yaread.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A view binding class for the view {@code R.layout#c8}
 */
public final class DialogReadLimitSubscribeBinding implements ViewBinding {

    /**
     * The root passed to bind; optionsLayout refers to the same object.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ScaleLinearLayout headerLayout;

    @NonNull
    public final ConstraintLayout planLayout;

    @NonNull
    public final ImageView iconOne;

    @NonNull
    public final ImageView iconTwo;

    @NonNull
    public final ImageView iconThree;

    @NonNull
    public final ImageView iconFour;

    @NonNull
    public final ImageView iconFive;

    @NonNull
    public final ImageView iconSix;

    @NonNull
    public final LinearLayout optionsLayout;

    @NonNull
    public final LinearLayout footerLayout;

    @NonNull
    public final ReaderPaymentView paymentView;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final TextView originalPriceText;

    @NonNull
    public final TextView discountText;

    @NonNull
    public final AutoResizeTextView titleText;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final TextView noteText;

    @NonNull
    public final TextView buttonText;

    @NonNull
    public final TextView tipText;

    @NonNull
    public final AutoResizeTextView amountText;

    @NonNull
    public final TextView unitText;

    @NonNull
    public final View dividerView;

    @NonNull
    public final MirrorImageView mirrorImage;

    @NonNull
    public final View spacerView;

    /**
     * Parameters follow the field order and are stored unchecked. With twenty-five views of
     * overlapping types, such as the many TextView and ImageView arguments, swapping two of them
     * still compiles, so keep the call in bind in step with this list.
     */
    public DialogReadLimitSubscribeBinding(@NonNull final LinearLayout rootView, @NonNull final ScaleLinearLayout headerLayout, @NonNull final ConstraintLayout planLayout, @NonNull final ImageView iconOne, @NonNull final ImageView iconTwo, @NonNull final ImageView iconThree, @NonNull final ImageView iconFour, @NonNull final ImageView iconFive, @NonNull final ImageView iconSix, @NonNull final LinearLayout optionsLayout, @NonNull final LinearLayout footerLayout, @NonNull final ReaderPaymentView paymentView, @NonNull final TextView priceText, @NonNull final TextView originalPriceText, @NonNull final TextView discountText, @NonNull final AutoResizeTextView titleText, @NonNull final TextView descriptionText, @NonNull final TextView noteText, @NonNull final TextView buttonText, @NonNull final TextView tipText, @NonNull final AutoResizeTextView amountText, @NonNull final TextView unitText, @NonNull final View dividerView, @NonNull final MirrorImageView mirrorImage, @NonNull final View spacerView) {
        this.rootView = rootView;
        this.headerLayout = headerLayout;
        this.planLayout = planLayout;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.iconFour = iconFour;
        this.iconFive = iconFive;
        this.iconSix = iconSix;
        this.optionsLayout = optionsLayout;
        this.footerLayout = footerLayout;
        this.paymentView = paymentView;
        this.priceText = priceText;
        this.originalPriceText = originalPriceText;
        this.discountText = discountText;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
        this.noteText = noteText;
        this.buttonText = buttonText;
        this.tipText = tipText;
        this.amountText = amountText;
        this.unitText = unitText;
        this.dividerView = dividerView;
        this.mirrorImage = mirrorImage;
        this.spacerView = spacerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the LinearLayout root, the same object as optionsLayout, so changes made through
        // either field act on one view.
        return rootView;
    }

    @NonNull
    public static DialogReadLimitSubscribeBinding inflate(@NonNull final LayoutInflater inflater) {
        // Null parent and no attachment: the root is returned free-standing, and its own layout_
        // attributes have no parent to resolve against.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogReadLimitSubscribeBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Inflated detached so the parent only provides layout params; the manual addView needs
        // parent to be non-null whenever attachToParent is true.
        final View root = inflater.inflate(R.layout.c8, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any tree inflated from c8, not only through inflate; DialogReadLimitBinding calls
     * it on its l7 child.
     */
    @NonNull
    public static DialogReadLimitSubscribeBinding bind(@NonNull final View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.dw;
            // Casting null is allowed in Java, so a missing view still reaches the null check; a
            // view of the wrong class throws ClassCastException here instead.
            final ScaleLinearLayout headerLayout = (ScaleLinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }
            id = R.id.fq;
            final ConstraintLayout planLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (planLayout == null) {
                break missingId;
            }
            id = R.id.nh;
            // The six icons come from nh, ns, nx, p3, ph and pt, each a separate required lookup;
            // since they run one after another, the reported id is the first of them absent.
            final ImageView iconOne = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconOne == null) {
                break missingId;
            }
            id = R.id.ns;
            final ImageView iconTwo = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconTwo == null) {
                break missingId;
            }
            id = R.id.nx;
            final ImageView iconThree = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconThree == null) {
                break missingId;
            }
            id = R.id.p3;
            final ImageView iconFour = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconFour == null) {
                break missingId;
            }
            id = R.id.ph;
            final ImageView iconFive = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconFive == null) {
                break missingId;
            }
            id = R.id.pt;
            final ImageView iconSix = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconSix == null) {
                break missingId;
            }
            // Not a lookup: the root itself is reused as optionsLayout, so this cast and the final
            // one both need a LinearLayout root, and no id is checked for it.
            final LinearLayout optionsLayout = (LinearLayout) rootView;
            id = R.id.sj;
            final LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }
            id = R.id.w7;
            // The lookup only checks that the w7 view exists and casts it to ReaderPaymentView;
            // nothing else about that view is touched here.
            final ReaderPaymentView paymentView = (ReaderPaymentView) ViewBindings.findChildViewById(rootView, id);
            if (paymentView == null) {
                break missingId;
            }
            id = R.id.a4l;
            // The three text views a4l, a4w and a4x are checked one after another; only their
            // TextView class is required.
            final TextView priceText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }
            id = R.id.a4w;
            final TextView originalPriceText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (originalPriceText == null) {
                break missingId;
            }
            id = R.id.a4x;
            final TextView discountText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (discountText == null) {
                break missingId;
            }
            id = R.id.a5u;
            final AutoResizeTextView titleText = (AutoResizeTextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.a5w;
            final TextView descriptionText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }
            id = R.id.a7h;
            final TextView noteText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (noteText == null) {
                break missingId;
            }
            id = R.id.a86;
            final TextView buttonText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (buttonText == null) {
                break missingId;
            }
            id = R.id.a90;
            final TextView tipText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tipText == null) {
                break missingId;
            }
            id = R.id.a98;
            final AutoResizeTextView amountText = (AutoResizeTextView) ViewBindings.findChildViewById(rootView, id);
            if (amountText == null) {
                break missingId;
            }
            id = R.id.a99;
            final TextView unitText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (unitText == null) {
                break missingId;
            }
            id = R.id.a_h;
            // No cast is applied, so this lookup fails only when a_h is absent, whatever the
            // view's class.
            final View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }
            id = R.id.a_q;
            final MirrorImageView mirrorImage = (MirrorImageView) ViewBindings.findChildViewById(rootView, id);
            if (mirrorImage == null) {
                break missingId;
            }
            // aad, like a_h, is accepted as a plain View.
            id = R.id.aad;
            final View spacerView = ViewBindings.findChildViewById(rootView, id);
            if (spacerView == null) {
                break missingId;
            }
            // Reached only when all twenty-three lookups found a view; the argument order must
            // match the constructor, and rootView is passed both as the root and again as
            // optionsLayout.
            return new DialogReadLimitSubscribeBinding((LinearLayout) rootView, headerLayout, planLayout, iconOne, iconTwo, iconThree, iconFour, iconFive, iconSix, optionsLayout, footerLayout, paymentView, priceText, originalPriceText, discountText, titleText, descriptionText, noteText, buttonText, tipText, amountText, unitText, dividerView, mirrorImage, spacerView);
        }
        // id still holds the failed lookup; for example, if only a7h is missing, the fifteen
        // earlier lookups pass and the message carries a7h's full resource name.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
