/*
 * Wraps one inflated layout whose root is a ConstraintLayout holding three
 * ReaderPaymentRecyclerView children, and exposes them as typed final fields. Both inflate
 * overloads inflate R.layout.gb without attaching it, add it to the parent only when asked, and
 * then hand it to bind. bind looks up the three children by ID and builds the instance, so callers
 * either inflate a new view or bind one that already exists, and the fields never change
 * afterwards.
 */
package com.valvovia.canread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valvovia.readbook.ui.payment.ReaderPaymentRecyclerView;
import com.valvovia.yaread.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutReaderPaymentBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    /**
     * Always the same object as rootView, because bind passes the cast root for both.
     */
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ReaderPaymentRecyclerView firstPaymentList;
    @NonNull
    public final ReaderPaymentRecyclerView secondPaymentList;
    @NonNull
    public final ReaderPaymentRecyclerView thirdPaymentList;

    public LayoutReaderPaymentBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout rootLayout,
            @NonNull ReaderPaymentRecyclerView firstPaymentList,
            @NonNull ReaderPaymentRecyclerView secondPaymentList,
            @NonNull ReaderPaymentRecyclerView thirdPaymentList) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.firstPaymentList = firstPaymentList;
        this.secondPaymentList = secondPaymentList;
        this.thirdPaymentList = thirdPaymentList;
    }

    @NonNull
    public static LayoutReaderPaymentBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With no parent, the root's layout_ attributes from XML are not turned into layout
        // params, and the view is returned unattached.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static LayoutReaderPaymentBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean z) {
        // Inflating with attachToRoot false returns the layout's own root rather than the parent,
        // so bind gets the right view; when z is true, viewGroup must not be null because the view
        // is added to it directly.
        View inflate = layoutInflater.inflate(R.layout.gb, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static LayoutReaderPaymentBinding bind(@NonNull View view) {
        ConstraintLayout layout = (ConstraintLayout) view;
        // Each lookup is checked before the next, so the first missing child ends the bind with a
        // NullPointerException naming its resource, and later children are never searched.
        ReaderPaymentRecyclerView readerPaymentRecyclerView = (ReaderPaymentRecyclerView) ViewBindings.findChildViewById(view, R.id.y3);
        if (readerPaymentRecyclerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.y3)));
        }
        ReaderPaymentRecyclerView readerPaymentRecyclerView2 = (ReaderPaymentRecyclerView) ViewBindings.findChildViewById(view, R.id.y4);
        if (readerPaymentRecyclerView2 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.y4)));
        }
        ReaderPaymentRecyclerView readerPaymentRecyclerView3 = (ReaderPaymentRecyclerView) ViewBindings.findChildViewById(view, R.id.y5);
        if (readerPaymentRecyclerView3 != null) {
            return new LayoutReaderPaymentBinding(layout, layout, readerPaymentRecyclerView, readerPaymentRecyclerView2, readerPaymentRecyclerView3);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.y5)));
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
