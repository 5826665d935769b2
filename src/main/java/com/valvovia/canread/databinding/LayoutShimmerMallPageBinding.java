/*
 * Holds just the ConstraintLayout root of R.layout.gk and looks up no child views. inflate builds
 * it detached, attaches it to the parent only when z is true, and bind checks the view for null,
 * casts it and stores it in both fields.
 */
package com.valvovia.canread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valvovia.yaread.R;

import androidx.viewbinding.ViewBinding;

public final class LayoutShimmerMallPageBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    /**
     * Identical reference to rootView, set from the same cast in bind.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    public LayoutShimmerMallPageBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout rootLayout) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
    }

    @NonNull
    public static LayoutShimmerMallPageBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static LayoutShimmerMallPageBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean z) {
        // The parent, when given, supplies layout params only; with z true the view is added
        // afterwards, so viewGroup must not be null.
        View inflate = layoutInflater.inflate(R.layout.gk, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static LayoutShimmerMallPageBinding bind(@NonNull View view) {
        // The only failures are a null view, which throws a NullPointerException with the message
        // rootView, and a non-ConstraintLayout root, which throws ClassCastException.
        if (view != null) {
            ConstraintLayout layout = (ConstraintLayout) view;
            return new LayoutShimmerMallPageBinding(layout, layout);
        }
        throw new NullPointerException("rootView");
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
