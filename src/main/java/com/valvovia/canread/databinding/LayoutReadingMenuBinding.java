/*
 * Binds a menu layout with a ConstraintLayout root, an image, a RecyclerView, three text views and
 * several plain views, and exposes each as a final field. inflate creates R.layout.gc detached,
 * adds it to the parent when asked and delegates to bind. bind resolves every child by ID and
 * throws a NullPointerException naming the first one it cannot find, so a returned binding always
 * has all ten children set.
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
import androidx.recyclerview.widget.RecyclerView;

import com.valvovia.yaread.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutReadingMenuBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    /**
     * Same object as rootView; bind passes the cast root twice.
     */
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final View firstView;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView firstTextView;
    @NonNull
    public final TextView secondTextView;
    @NonNull
    public final TextView thirdTextView;
    @NonNull
    public final View secondView;

    @NonNull
    public final ImageView menuArrow;

    @NonNull
    public final View menuBar;

    @NonNull
    public final View menuFooter;

    public LayoutReadingMenuBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout rootLayout,
            @NonNull View firstView, @NonNull ImageView imageView, @NonNull RecyclerView recyclerView,
            @NonNull TextView firstTextView, @NonNull TextView secondTextView, @NonNull TextView thirdTextView,
            @NonNull View secondView, @NonNull ImageView menuArrow, @NonNull View menuBar,
            @NonNull View menuFooter) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.firstView = firstView;
        this.imageView = imageView;
        this.recyclerView = recyclerView;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
        this.thirdTextView = thirdTextView;
        this.secondView = secondView;
        this.menuArrow = menuArrow;
        this.menuBar = menuBar;
        this.menuFooter = menuFooter;
    }

    @NonNull
    public static LayoutReadingMenuBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static LayoutReadingMenuBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean z) {
        // The parent is given only for layout params; attachment happens below and only when z is
        // true, in which case viewGroup must be non-null.
        View inflate = layoutInflater.inflate(R.layout.gc, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static LayoutReadingMenuBinding bind(@NonNull View view) {
        // Throws ClassCastException if the layout's root is not a ConstraintLayout, before any
        // child is looked up.
        ConstraintLayout layout = (ConstraintLayout) view;
        // i holds the ID reported on failure; it starts at the first child, so a missing hq falls
        // straight to the throw with the right name.
        int i = R.id.hq;
        View firstView = ViewBindings.findChildViewById(view, R.id.hq);
        if (firstView != null) {
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.pa);
            if (imageView != null) {
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.x2);
                if (recyclerView != null) {
                    // i is set before the lookup here, so a missing a3e needs no else branch:
                    // control drops out of the nested ifs and the throw reports a3e.
                    i = R.id.a3e;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.a3e);
                    if (textView != null) {
                        i = R.id.a3k;
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.a3k);
                        if (textView2 != null) {
                            i = R.id.a47;
                            TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.a47);
                            if (textView3 != null) {
                                // Unlike the nested checks above, the last four children are all
                                // fetched before any of them is checked.
                                View secondView = ViewBindings.findChildViewById(view, R.id.a_r);
                                ImageView menuArrow = (ImageView) ViewBindings.findChildViewById(view, R.id.menuArrow);
                                View menuBar = ViewBindings.findChildViewById(view, R.id.menuBar);
                                View menuFooter = ViewBindings.findChildViewById(view, R.id.menuFooter);
                                // When this check fails, the ternary below names the first null in
                                // the order a_r, menuArrow, menuBar, menuFooter; for example, with
                                // menuArrow and menuFooter both absent, only menuArrow is
                                // reported.
                                if (secondView != null && menuArrow != null && menuBar != null && menuFooter != null) {
                                    return new LayoutReadingMenuBinding(layout, layout, firstView, imageView, recyclerView, textView, textView2, textView3, secondView,
                                            menuArrow, menuBar, menuFooter);
                                }
                                // Reached only when every child except a_r or the menu bars was found.
                                i = secondView == null ? R.id.a_r : menuArrow == null ? R.id.menuArrow : menuBar == null ? R.id.menuBar : R.id.menuFooter;
                            } else {
                                i = R.id.a47;
                            }
                        } else {
                            i = R.id.a3k;
                        }
                    }
                } else {
                    i = R.id.x2;
                }
            } else {
                i = R.id.pa;
            }
        }
        // getResourceName turns the failing ID into its full resource name for the message; every
        // missing-child path ends here.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
