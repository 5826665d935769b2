/*
 * Gives typed access to a layout made of a ConstraintLayout root with two images, two text views
 * and a LinearLayout. inflate builds R.layout.ge detached and adds it to the parent when asked.
 * bind then looks up the five children in a fixed order and either builds the binding or throws a
 * NullPointerException naming the first ID it could not find.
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

import com.valvovia.yaread.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutRegisterGuideBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    /**
     * Holds the same ConstraintLayout as rootView.
     */
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ImageView firstImageView;
    @NonNull
    public final ImageView secondImageView;
    @NonNull
    public final TextView firstTextView;
    @NonNull
    public final TextView secondTextView;
    @NonNull
    public final LinearLayout linearLayout;

    public LayoutRegisterGuideBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout rootLayout,
            @NonNull ImageView firstImageView, @NonNull ImageView secondImageView, @NonNull TextView firstTextView,
            @NonNull TextView secondTextView, @NonNull LinearLayout linearLayout) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.firstImageView = firstImageView;
        this.secondImageView = secondImageView;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
        this.linearLayout = linearLayout;
    }

    @NonNull
    public static LayoutRegisterGuideBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static LayoutRegisterGuideBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean z) {
        // attachToRoot is false, so the call returns the new root itself; adding it by hand when z
        // is true needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.ge, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static LayoutRegisterGuideBinding bind(@NonNull View view) {
        // The root is cast first, so a root of another type fails with ClassCastException before
        // any child is searched.
        ConstraintLayout layout = (ConstraintLayout) view;
        // i tracks the ID to report; it starts as nh, and a missing nh is the only path that
        // reaches the throw without reassigning it.
        int i = R.id.nh;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.nh);
        if (imageView != null) {
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.nk);
            if (imageView2 != null) {
                TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.a6x);
                if (textView != null) {
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.a7r);
                    if (textView2 != null) {
                        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.a_e);
                        if (linearLayout != null) {
                            return new LayoutRegisterGuideBinding(layout, layout, imageView, imageView2, textView, textView2, linearLayout);
                        }
                        // Each else branch records the child that was null at that depth; for
                        // instance, if nh and nk are found but a6x is not, i becomes a6x and the
                        // lookups of a7r and a_e are skipped.
                        i = R.id.a_e;
                    } else {
                        i = R.id.a7r;
                    }
                } else {
                    i = R.id.a6x;
                }
            } else {
                i = R.id.nk;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
