/*
 * Gives typed access to a ConstraintLayout-rooted layout with a MirrorImageView, an ImageView, two
 * AutoResizeTextView instances and a TextView. inflate creates R.layout.gh detached, adds it to
 * the given parent when asked and passes it to bind. bind finds the five children in order and
 * either builds the binding or throws a NullPointerException for the first missing ID.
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

import com.valvovia.widget.AutoResizeTextView;
import com.valvovia.widget.MirrorImageView;
import com.valvovia.yaread.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutShelfWatchAdsGetBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    /**
     * Same instance as rootView.
     */
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final MirrorImageView mirrorImageView;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final AutoResizeTextView firstResizeTextView;
    @NonNull
    public final TextView textView;
    @NonNull
    public final AutoResizeTextView secondResizeTextView;

    public LayoutShelfWatchAdsGetBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout rootLayout,
            @NonNull MirrorImageView mirrorImageView, @NonNull ImageView imageView,
            @NonNull AutoResizeTextView firstResizeTextView, @NonNull TextView textView,
            @NonNull AutoResizeTextView secondResizeTextView) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.mirrorImageView = mirrorImageView;
        this.imageView = imageView;
        this.firstResizeTextView = firstResizeTextView;
        this.textView = textView;
        this.secondResizeTextView = secondResizeTextView;
    }

    @NonNull
    public static LayoutShelfWatchAdsGetBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static LayoutShelfWatchAdsGetBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean z) {
        // The parent only supplies layout params here; the view is added to it only when z is
        // true, and then viewGroup must not be null.
        View inflate = layoutInflater.inflate(R.layout.gh, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static LayoutShelfWatchAdsGetBinding bind(@NonNull View view) {
        ConstraintLayout layout = (ConstraintLayout) view;
        // i stays at lq unless a later lookup fails, so a null MirrorImageView goes straight to
        // the throw.
        int i = R.id.lq;
        MirrorImageView mirrorImageView = (MirrorImageView) ViewBindings.findChildViewById(view, R.id.lq);
        if (mirrorImageView != null) {
            // The ID oe is also bound to a MirrorImageView in the shelf limit-free binding; each
            // bind searches only its own root, so the same ID resolves separately in each layout.
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.oe);
            if (imageView != null) {
                // Each child is cast to its declared class at lookup, so a view of another type
                // under a95 or a97 fails with ClassCastException instead of the missing-view
                // message.
                AutoResizeTextView autoResizeTextView = (AutoResizeTextView) ViewBindings.findChildViewById(view, R.id.a95);
                if (autoResizeTextView != null) {
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.a96);
                    if (textView != null) {
                        AutoResizeTextView autoResizeTextView2 = (AutoResizeTextView) ViewBindings.findChildViewById(view, R.id.a97);
                        if (autoResizeTextView2 != null) {
                            return new LayoutShelfWatchAdsGetBinding(layout, layout, mirrorImageView, imageView, autoResizeTextView, textView, autoResizeTextView2);
                        }
                        // Reached only when lq through a96 were all found and a97 was not.
                        i = R.id.a97;
                    } else {
                        i = R.id.a96;
                    }
                } else {
                    i = R.id.a95;
                }
            } else {
                i = R.id.oe;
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
