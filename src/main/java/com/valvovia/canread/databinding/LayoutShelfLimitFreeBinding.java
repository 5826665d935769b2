/*
 * Wraps a ConstraintLayout-rooted layout holding a MirrorImageView, a LinearLayout, a
 * ScaleAnimText and four text views, and exposes each as a final field. The inflate overloads
 * create R.layout.gg without attaching it, add it to the parent only when asked, and pass it to
 * bind. bind checks the seven children one at a time and throws a NullPointerException naming the
 * first missing ID, so a built binding never holds a null child.
 */
package com.valvovia.canread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valvovia.widget.MirrorImageView;
import com.valvovia.widget.ScaleAnimText;
import com.valvovia.yaread.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutShelfLimitFreeBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    /**
     * Alias of rootView; bind passes the same cast root for both.
     */
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final MirrorImageView mirrorImageView;
    @NonNull
    public final LinearLayout linearLayout;
    @NonNull
    public final ScaleAnimText scaleAnimText;
    @NonNull
    public final TextView firstTextView;
    @NonNull
    public final TextView secondTextView;
    @NonNull
    public final TextView thirdTextView;
    @NonNull
    public final TextView fourthTextView;

    public LayoutShelfLimitFreeBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout rootLayout,
            @NonNull MirrorImageView mirrorImageView, @NonNull LinearLayout linearLayout,
            @NonNull ScaleAnimText scaleAnimText, @NonNull TextView firstTextView, @NonNull TextView secondTextView,
            @NonNull TextView thirdTextView, @NonNull TextView fourthTextView) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.mirrorImageView = mirrorImageView;
        this.linearLayout = linearLayout;
        this.scaleAnimText = scaleAnimText;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
        this.thirdTextView = thirdTextView;
        this.fourthTextView = fourthTextView;
    }

    @NonNull
    public static LayoutShelfLimitFreeBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With no parent, the root's layout_ attributes from XML are not turned into layout
        // params, so whoever adds the view later supplies them.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static LayoutShelfLimitFreeBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean z) {
        // Passing viewGroup with attachToRoot false lets the parent's type build the root's layout
        // params without adding the view; when z is true the view is then added, which needs a
        // non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.gg, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static LayoutShelfLimitFreeBinding bind(@NonNull View view) {
        // Casting first makes a root that is not a ConstraintLayout fail with ClassCastException
        // before any child lookup.
        ConstraintLayout layout = (ConstraintLayout) view;
        // i names the child to report; its first value covers the case where the first lookup, oe,
        // returns null.
        int i = R.id.oe;
        MirrorImageView mirrorImageView = (MirrorImageView) ViewBindings.findChildViewById(view, R.id.oe);
        if (mirrorImageView != null) {
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.rz);
            if (linearLayout != null) {
                // Whatever view has ID a3r is cast to ScaleAnimText, so a view of another class
                // there raises ClassCastException rather than the missing-view error.
                ScaleAnimText scaleAnimText = (ScaleAnimText) ViewBindings.findChildViewById(view, R.id.a3r);
                if (scaleAnimText != null) {
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.a40);
                    if (textView != null) {
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.a41);
                        if (textView2 != null) {
                            TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.a42);
                            if (textView3 != null) {
                                TextView textView4 = (TextView) ViewBindings.findChildViewById(view, R.id.a5s);
                                if (textView4 != null) {
                                    return new LayoutShelfLimitFreeBinding(layout, layout, mirrorImageView, linearLayout, scaleAnimText, textView, textView2, textView3, textView4);
                                }
                                // Each fallback sets i to the ID whose lookup just failed; with oe
                                // through a42 present and a5s absent, only this line runs before
                                // the throw.
                                i = R.id.a5s;
                            } else {
                                i = R.id.a42;
                            }
                        } else {
                            i = R.id.a41;
                        }
                    } else {
                        i = R.id.a40;
                    }
                } else {
                    i = R.id.a3r;
                }
            } else {
                i = R.id.rz;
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
