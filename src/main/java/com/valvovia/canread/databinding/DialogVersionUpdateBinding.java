/*
 * Wraps one inflated dialog layout in an object that holds typed references to its
 * ConstraintLayout root and four child views. Callers either inflate the layout with one of the
 * two inflate methods or pass an already-inflated view to bind, and both paths end in bind. bind
 * looks up each child by ID and builds the instance. The fields are final and set once, so a
 * binding keeps the views that existed when bind ran.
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

import com.valvovia.yaread.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 *对话框升级版本的视图布局。
 */
public final class DialogVersionUpdateBinding implements ViewBinding {
    /**
     * This is the object passed to bind, cast from View, and getRoot returns it unchanged.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Button updateButton;

    @NonNull
    public final ImageView closeImage;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final TextView messageText;

    public DialogVersionUpdateBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button updateButton, @NonNull ImageView closeImage,
            @NonNull LinearLayout contentLayout, @NonNull TextView messageText) {
        this.rootView = rootView;
        this.updateButton = updateButton;
        this.closeImage = closeImage;
        this.contentLayout = contentLayout;
        this.messageText = messageText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogVersionUpdateBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout_* attributes on the layout's root are ignored, and the caller
        // must add getRoot to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogVersionUpdateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the layout root itself, which bind needs. The parent
        // here only supplies layout params, and attaching is done separately below.
        View root = inflater.inflate(R.layout.ci, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogVersionUpdateBinding bind(@NonNull View rootView) {
        int id;
        // Each step sets id before its search. After a break, id still holds the ID that was not
        // found, and the code after the block reports it.
        missingId: {
            id = R.id.e9;
            Button updateButton = ViewBindings.findChildViewById(rootView, id);
            if (updateButton == null) {
                break missingId;
            }

            id = R.id.pn;
            ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
            if (closeImage == null) {
                break missingId;
            }

            id = R.id.sl;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.a8n;
            TextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            // The given root must be a ConstraintLayout. Any other root class throws
            // ClassCastException here, but only after all four children were found.
            return new DialogVersionUpdateBinding((ConstraintLayout) rootView, updateButton,
                    closeImage, contentLayout, messageText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
