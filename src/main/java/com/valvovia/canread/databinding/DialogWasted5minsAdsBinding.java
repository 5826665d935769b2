/*
 * Collects final, typed references to fifteen child views of one dialog layout plus its
 * ConstraintLayout root. Instances come from bind, called directly or through either inflate
 * overload. bind walks the fifteen IDs in a fixed order and stops at the first one with no
 * matching view. The class itself sets no text, images or listeners; it only hands the found views
 * to callers through its public fields.
 */
package com.valvovia.canread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valvovia.widget.ScaleLinearLayout;
import com.valvovia.yaread.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 *广告弹窗的视图布局。
 */
public final class DialogWasted5minsAdsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Button confirmButton;

    @NonNull
    public final ImageView adImageOne;

    @NonNull
    public final ImageView adImageTwo;

    @NonNull
    public final ImageView adImageThree;

    @NonNull
    public final LinearLayout adLayoutOne;

    @NonNull
    public final LinearLayout adLayoutTwo;

    @NonNull
    public final LinearLayout adLayoutThree;

    /**
     * This field is typed as ScaleLinearLayout, so bind throws ClassCastException if the view
     * under its ID is a plain LinearLayout or any other class.
     */
    @NonNull
    public final ScaleLinearLayout scaleLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView bodyText;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final TextView buttonText;

    /**
     * This field is declared as plain View, so any view class under its ID is accepted.
     */
    @NonNull
    public final View dividerView;

    public DialogWasted5minsAdsBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button confirmButton, @NonNull ImageView adImageOne,
            @NonNull ImageView adImageTwo, @NonNull ImageView adImageThree,
            @NonNull LinearLayout adLayoutOne, @NonNull LinearLayout adLayoutTwo,
            @NonNull LinearLayout adLayoutThree, @NonNull ScaleLinearLayout scaleLayout,
            @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView bodyText,
            @NonNull TextView timeText, @NonNull TextView hintText, @NonNull TextView buttonText,
            @NonNull View dividerView) {
        this.rootView = rootView;
        this.confirmButton = confirmButton;
        this.adImageOne = adImageOne;
        this.adImageTwo = adImageTwo;
        this.adImageThree = adImageThree;
        this.adLayoutOne = adLayoutOne;
        this.adLayoutTwo = adLayoutTwo;
        this.adLayoutThree = adLayoutThree;
        this.scaleLayout = scaleLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.bodyText = bodyText;
        this.timeText = timeText;
        this.hintText = hintText;
        this.buttonText = buttonText;
        this.dividerView = dividerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogWasted5minsAdsBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogWasted5minsAdsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false always yields the layout's own root, even when a parent is given,
        // so bind receives the view it expects.
        View root = inflater.inflate(R.layout.cj, parent, false);
        // Callers passing true must also pass a parent, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogWasted5minsAdsBinding bind(@NonNull View rootView) {
        int id;
        // All fifteen lookups sit inside this labelled block. A null breaks out with id still
        // naming the failed lookup, and only a full pass reaches the constructor call. When the
        // root is not a ViewGroup, findChildViewById returns null, so the first ID is the one
        // reported.
        missingId: {
            id = R.id.e6;
            Button confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            // Example: if the button is found but nothing matches R.id.n4, the block is left at
            // this step with id equal to R.id.n4. The exception then ends with that resource's
            // full name.
            id = R.id.n4;
            ImageView adImageOne = ViewBindings.findChildViewById(rootView, id);
            if (adImageOne == null) {
                break missingId;
            }

            id = R.id.nh;
            ImageView adImageTwo = ViewBindings.findChildViewById(rootView, id);
            if (adImageTwo == null) {
                break missingId;
            }

            id = R.id.pw;
            ImageView adImageThree = ViewBindings.findChildViewById(rootView, id);
            if (adImageThree == null) {
                break missingId;
            }

            id = R.id.s1;
            LinearLayout adLayoutOne = ViewBindings.findChildViewById(rootView, id);
            if (adLayoutOne == null) {
                break missingId;
            }

            id = R.id.s_;
            LinearLayout adLayoutTwo = ViewBindings.findChildViewById(rootView, id);
            if (adLayoutTwo == null) {
                break missingId;
            }

            id = R.id.se;
            LinearLayout adLayoutThree = ViewBindings.findChildViewById(rootView, id);
            if (adLayoutThree == null) {
                break missingId;
            }

            id = R.id.ze;
            // findChildViewById is generic, so the variable's type decides the cast. A wrong view
            // class fails right here with ClassCastException, not through missingId.
            ScaleLinearLayout scaleLayout = ViewBindings.findChildViewById(rootView, id);
            if (scaleLayout == null) {
                break missingId;
            }

            id = R.id.a2w;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.a2x;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.a2y;
            TextView bodyText = ViewBindings.findChildViewById(rootView, id);
            if (bodyText == null) {
                break missingId;
            }

            id = R.id.a92;
            TextView timeText = ViewBindings.findChildViewById(rootView, id);
            if (timeText == null) {
                break missingId;
            }

            id = R.id.a93;
            TextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            id = R.id.a94;
            TextView buttonText = ViewBindings.findChildViewById(rootView, id);
            if (buttonText == null) {
                break missingId;
            }

            // This is the last check. Reaching the return means every argument is non-null,
            // matching the @NonNull annotations on the fields.
            id = R.id.a_e;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            // The root is cast, not searched for. A root that is not a ConstraintLayout throws
            // ClassCastException after all children were found.
            return new DialogWasted5minsAdsBinding((ConstraintLayout) rootView, confirmButton,
                    adImageOne, adImageTwo, adImageThree, adLayoutOne, adLayoutTwo, adLayoutThree,
                    scaleLayout, titleText, subtitleText, bodyText, timeText, hintText, buttonText,
                    dividerView);
        }
        // getResourceName gives the package:type/entry form of the ID, so the message shows a
        // readable name instead of a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
