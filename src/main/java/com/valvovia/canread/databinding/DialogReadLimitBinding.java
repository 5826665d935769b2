/*
 * Binds R.layout.c3, whose two sections are bound by their own binding classes rather than field
 * by field. bind finds the l6 and l7 children of the root, then hands each subtree to
 * DialogReadLimitBalanceBinding.bind and DialogReadLimitSubscribeBinding.bind and keeps the two
 * resulting bindings.
 */
package com.valvovia.canread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvovia.yaread.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A view binding class for the view {@code R.layout#c3}
 */
public final class DialogReadLimitBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final DialogReadLimitBalanceBinding balanceBinding;

    @NonNull
    public final DialogReadLimitSubscribeBinding subscribeBinding;

    public DialogReadLimitBinding(@NonNull final LinearLayout rootView, @NonNull final DialogReadLimitBalanceBinding balanceBinding, @NonNull final DialogReadLimitSubscribeBinding subscribeBinding) {
        this.rootView = rootView;
        this.balanceBinding = balanceBinding;
        this.subscribeBinding = subscribeBinding;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogReadLimitBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogReadLimitBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) {
        // The parent supplies layout params only; when attachToParent is true, parent must be
        // non-null because the root is added to it here.
        final View root = inflater.inflate(R.layout.c3, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogReadLimitBinding bind(@NonNull final View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.l6;
            // Each section is bound within its own subtree from here on, so the inner lookups run
            // against the l6 and l7 views rather than this root.
            final View balance = ViewBindings.findChildViewById(rootView, id);
            if (balance == null) {
                break missingId;
            }
            // Runs before l7 is looked up, so a view missing inside the balance section is
            // reported, by the NullPointerException from the inner bind, even when l7 is also
            // absent.
            final DialogReadLimitBalanceBinding balanceBinding = DialogReadLimitBalanceBinding.bind(balance);
            id = R.id.l7;
            final View subscribe = ViewBindings.findChildViewById(rootView, id);
            if (subscribe == null) {
                break missingId;
            }
            final DialogReadLimitSubscribeBinding subscribeBinding = DialogReadLimitSubscribeBinding.bind(subscribe);
            // Throws ClassCastException if the root is not a LinearLayout.
            return new DialogReadLimitBinding((LinearLayout) rootView, balanceBinding, subscribeBinding);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
