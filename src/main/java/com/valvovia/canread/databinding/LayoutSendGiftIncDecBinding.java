/*
 * Binds a layout made of an EditText, a LinearLayout and two text views under a ConstraintLayout
 * root. inflate creates R.layout.gf detached and attaches it only when asked before delegating to
 * bind. bind resolves the four children in order and builds the binding only when all of them
 * exist. Unlike the neighbouring bindings, it has no separate root-layout field, and the root is
 * cast only when the binding is built.
 */
package com.valvovia.canread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valvovia.yaread.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutSendGiftIncDecBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final EditText editText;
    @NonNull
    public final LinearLayout linearLayout;
    @NonNull
    public final TextView firstTextView;
    @NonNull
    public final TextView secondTextView;

    public LayoutSendGiftIncDecBinding(@NonNull ConstraintLayout rootView, @NonNull EditText editText,
            @NonNull LinearLayout linearLayout, @NonNull TextView firstTextView, @NonNull TextView secondTextView) {
        this.rootView = rootView;
        this.editText = editText;
        this.linearLayout = linearLayout;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
    }

    @NonNull
    public static LayoutSendGiftIncDecBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static LayoutSendGiftIncDecBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean z) {
        // When z is true, viewGroup must be non-null; otherwise the view is returned unattached,
        // with no layout params from a parent when none was passed.
        View inflate = layoutInflater.inflate(R.layout.gf, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static LayoutSendGiftIncDecBinding bind(@NonNull View view) {
        // i starts as the EditText's ID, so a missing first child reaches the throw without being
        // reassigned.
        int i = R.id.id;
        EditText editText = (EditText) ViewBindings.findChildViewById(view, R.id.id);
        if (editText != null) {
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.r3);
            if (linearLayout != null) {
                TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.a47);
                if (textView != null) {
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.a57);
                    if (textView2 != null) {
                        // The cast to ConstraintLayout happens only here, so a missing child is
                        // reported before a wrong root type would raise ClassCastException.
                        return new LayoutSendGiftIncDecBinding((ConstraintLayout) view, editText, linearLayout, textView, textView2);
                    }
                    i = R.id.a57;
                } else {
                    i = R.id.a47;
                }
            } else {
                i = R.id.r3;
            }
        }
        // The message names the first child, in lookup order, that was not found.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
