/*
 * Gathers typed references to thirty-six views of one layout under a ConstraintLayout root. These
 * include constraint helpers, five included sub-layouts wrapped in their own binding classes,
 * scroll containers, a RecyclerView, and many text and plain views. inflate builds the view tree
 * and passes it to bind. bind finds each child by ID in a fixed order, converts each included
 * layout's view into its nested binding on the way, and throws on the first ID it cannot find. The
 * result only stores references; it sets no text, adapters or visibility.
 */
package com.valvovia.canread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.valvovia.canread.main.mall.mall_tag.NestedScrollableView;
import com.valvovia.widget.EllipsizeTextView;
import com.valvovia.widget.MirrorImageView;
import com.valvovia.widget.MirrorTextView;
import com.valvovia.yaread.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 *书籍详情页的视图布局。
 */
public final class FragmentBookDetailBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * A ConstraintLayout helper stored like any other child. It takes part in the same lookup
     * chain, so a missing barrier fails bind just as a missing text view does.
     */
    @NonNull
    public final Barrier topBarrier;

    /**
     * Changing this Group's visibility also changes the visibility of the views it references in
     * the layout. This class does not track which views those are.
     */
    @NonNull
    public final Group groupOne;

    @NonNull
    public final Group groupTwo;

    /**
     * Nested binding built by passing the view found under its ID to
     * LayoutBookDetailDiscountBinding.bind. The included subtree's own views are reached through
     * this object, not through fields of this class.
     */
    @NonNull
    public final LayoutBookDetailDiscountBinding discountLayout;

    @NonNull
    public final LayoutBookDetailFreeBinding freeLayout;

    @NonNull
    public final LayoutBookDetailRankArrayBinding rankArrayLayout;

    @NonNull
    public final LayoutBookDetailRankNoneBinding rankNoneLayout;

    /**
     * Custom view types such as this one are enforced when bind assigns the found view. A plain
     * ImageView under the same ID throws ClassCastException.
     */
    @NonNull
    public final MirrorImageView coverImage;

    /**
     * LayoutMallTitleBinding is used without an import, so it lives in this same package and is
     * reused here for the included title layout.
     */
    @NonNull
    public final LayoutMallTitleBinding titleLayout;

    @NonNull
    public final LinearLayout infoLayout;

    @NonNull
    public final HorizontalScrollView tagScrollView;

    @NonNull
    public final NestedScrollableView contentScrollView;

    /**
     * bind attaches no adapter, so the list shows nothing until a caller sets one.
     */
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final MirrorTextView originalPriceMirror;

    @NonNull
    public final TextView saleText;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final TextView ratingText;

    @NonNull
    public final MirrorTextView ratingMirror;

    @NonNull
    public final TextView authorText;

    @NonNull
    public final TextView categoryText;

    @NonNull
    public final TextView tagText;

    @NonNull
    public final EllipsizeTextView summaryText;

    @NonNull
    public final TextView wordCountText;

    @NonNull
    public final TextView updateText;

    @NonNull
    public final TextView countText;

    @NonNull
    public final MirrorTextView statusMirror;

    @NonNull
    public final TextView sourceText;

    @NonNull
    public final TextView extraText;

    @NonNull
    public final TextView labelText;

    /**
     * The six separator fields are declared as plain View, so bind accepts any view class under
     * their IDs.
     */
    @NonNull
    public final View separatorOne;

    @NonNull
    public final View separatorTwo;

    @NonNull
    public final View separatorThree;

    @NonNull
    public final View separatorFour;

    @NonNull
    public final View separatorFive;

    @NonNull
    public final View separatorSix;

    /**
     * The constructor performs no checks of its own. Only bind verifies that every argument was
     * actually found under the layout's IDs.
     */
    public FragmentBookDetailBinding(@NonNull ConstraintLayout rootView,
            @NonNull Barrier topBarrier, @NonNull Group groupOne, @NonNull Group groupTwo,
            @NonNull LayoutBookDetailDiscountBinding discountLayout,
            @NonNull LayoutBookDetailFreeBinding freeLayout,
            @NonNull LayoutBookDetailRankArrayBinding rankArrayLayout,
            @NonNull LayoutBookDetailRankNoneBinding rankNoneLayout,
            @NonNull MirrorImageView coverImage, @NonNull LayoutMallTitleBinding titleLayout,
            @NonNull LinearLayout infoLayout, @NonNull HorizontalScrollView tagScrollView,
            @NonNull NestedScrollableView contentScrollView, @NonNull RecyclerView recyclerView,
            @NonNull TextView priceText, @NonNull MirrorTextView originalPriceMirror,
            @NonNull TextView saleText, @NonNull TextView timeText, @NonNull TextView ratingText,
            @NonNull MirrorTextView ratingMirror, @NonNull TextView authorText,
            @NonNull TextView categoryText, @NonNull TextView tagText,
            @NonNull EllipsizeTextView summaryText, @NonNull TextView wordCountText,
            @NonNull TextView updateText, @NonNull TextView countText,
            @NonNull MirrorTextView statusMirror, @NonNull TextView sourceText,
            @NonNull TextView extraText, @NonNull TextView labelText, @NonNull View separatorOne,
            @NonNull View separatorTwo, @NonNull View separatorThree, @NonNull View separatorFour,
            @NonNull View separatorFive, @NonNull View separatorSix) {
        this.rootView = rootView;
        this.topBarrier = topBarrier;
        this.groupOne = groupOne;
        this.groupTwo = groupTwo;
        this.discountLayout = discountLayout;
        this.freeLayout = freeLayout;
        this.rankArrayLayout = rankArrayLayout;
        this.rankNoneLayout = rankNoneLayout;
        this.coverImage = coverImage;
        this.titleLayout = titleLayout;
        this.infoLayout = infoLayout;
        this.tagScrollView = tagScrollView;
        this.contentScrollView = contentScrollView;
        this.recyclerView = recyclerView;
        this.priceText = priceText;
        this.originalPriceMirror = originalPriceMirror;
        this.saleText = saleText;
        this.timeText = timeText;
        this.ratingText = ratingText;
        this.ratingMirror = ratingMirror;
        this.authorText = authorText;
        this.categoryText = categoryText;
        this.tagText = tagText;
        this.summaryText = summaryText;
        this.wordCountText = wordCountText;
        this.updateText = updateText;
        this.countText = countText;
        this.statusMirror = statusMirror;
        this.sourceText = sourceText;
        this.extraText = extraText;
        this.labelText = labelText;
        this.separatorOne = separatorOne;
        this.separatorTwo = separatorTwo;
        this.separatorThree = separatorThree;
        this.separatorFour = separatorFour;
        this.separatorFive = separatorFive;
        this.separatorSix = separatorSix;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBookDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root's layout_* attributes are dropped, and the caller must attach
        // getRoot itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBookDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false returns the layout's root rather than the parent. That root is what
        // bind has to receive, so attaching happens afterwards.
        View root = inflater.inflate(R.layout.ck, parent, false);
        // A caller that passes true must also pass a non-null parent, since addView is called on
        // it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBookDetailBinding bind(@NonNull View rootView) {
        int id;
        // All thirty-six lookups run inside this labelled block, each one setting id before it
        // searches. A break leaves the block with id naming the failed lookup, and only a complete
        // pass reaches the return.
        missingId: {
            // This is the first lookup. If the root is not a ViewGroup, findChildViewById returns
            // null for every ID, so the error names this ID.
            id = R.id.cr;
            Barrier topBarrier = ViewBindings.findChildViewById(rootView, id);
            if (topBarrier == null) {
                break missingId;
            }

            id = R.id.k6;
            Group groupOne = ViewBindings.findChildViewById(rootView, id);
            if (groupOne == null) {
                break missingId;
            }

            id = R.id.k7;
            Group groupTwo = ViewBindings.findChildViewById(rootView, id);
            if (groupTwo == null) {
                break missingId;
            }

            id = R.id.kr;
            // The included layout is first found as a plain View. A missing include is therefore
            // reported through missingId like any other absent view.
            View layoutBookDetailDiscount = ViewBindings.findChildViewById(rootView, id);
            if (layoutBookDetailDiscount == null) {
                break missingId;
            }
            // The nested bind runs inside the block. An exception it throws leaves this method
            // directly instead of being turned into the missingId message here.
            LayoutBookDetailDiscountBinding discountLayout = LayoutBookDetailDiscountBinding.bind(layoutBookDetailDiscount);

            id = R.id.ks;
            View layoutBookDetailFree = ViewBindings.findChildViewById(rootView, id);
            if (layoutBookDetailFree == null) {
                break missingId;
            }
            LayoutBookDetailFreeBinding freeLayout = LayoutBookDetailFreeBinding.bind(layoutBookDetailFree);

            id = R.id.l4;
            // Both rank includes must be present for bind to succeed. Each one is converted into
            // its own binding as soon as it is found.
            View layoutBookDetailRankArray = ViewBindings.findChildViewById(rootView, id);
            if (layoutBookDetailRankArray == null) {
                break missingId;
            }
            LayoutBookDetailRankArrayBinding rankArrayLayout = LayoutBookDetailRankArrayBinding.bind(layoutBookDetailRankArray);

            id = R.id.l5;
            View layoutBookDetailRankNone = ViewBindings.findChildViewById(rootView, id);
            if (layoutBookDetailRankNone == null) {
                break missingId;
            }
            LayoutBookDetailRankNoneBinding rankNoneLayout = LayoutBookDetailRankNoneBinding.bind(layoutBookDetailRankNone);

            id = R.id.n7;
            // The generic lookup takes its type from this variable. The check that the view is a
            // MirrorImageView therefore happens at this assignment and fails with
            // ClassCastException, not through missingId.
            MirrorImageView coverImage = ViewBindings.findChildViewById(rootView, id);
            if (coverImage == null) {
                break missingId;
            }

            id = R.id.q_;
            // This is the last of the five includes. By this point the four earlier nested
            // bindings have already been built, so a failure here wastes that work but changes
            // nothing in the tree.
            View layoutMallTitle = ViewBindings.findChildViewById(rootView, id);
            if (layoutMallTitle == null) {
                break missingId;
            }
            LayoutMallTitleBinding titleLayout = LayoutMallTitleBinding.bind(layoutMallTitle);

            id = R.id.rm;
            LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
            if (infoLayout == null) {
                break missingId;
            }

            id = R.id.rn;
            HorizontalScrollView tagScrollView = ViewBindings.findChildViewById(rootView, id);
            if (tagScrollView == null) {
                break missingId;
            }

            id = R.id.va;
            // This type comes from another package of the app. The same assignment-time class
            // check applies as for the other custom views.
            NestedScrollableView contentScrollView = ViewBindings.findChildViewById(rootView, id);
            if (contentScrollView == null) {
                break missingId;
            }

            id = R.id.y7;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.a33;
            TextView priceText = ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }

            id = R.id.a3c;
            // Like the other mirror text fields, this one needs the exact MirrorTextView class or
            // a subclass, not a plain TextView.
            MirrorTextView originalPriceMirror = ViewBindings.findChildViewById(rootView, id);
            if (originalPriceMirror == null) {
                break missingId;
            }

            id = R.id.a3d;
            TextView saleText = ViewBindings.findChildViewById(rootView, id);
            if (saleText == null) {
                break missingId;
            }

            id = R.id.a3n;
            TextView timeText = ViewBindings.findChildViewById(rootView, id);
            if (timeText == null) {
                break missingId;
            }

            id = R.id.a3o;
            TextView ratingText = ViewBindings.findChildViewById(rootView, id);
            if (ratingText == null) {
                break missingId;
            }

            id = R.id.a3p;
            MirrorTextView ratingMirror = ViewBindings.findChildViewById(rootView, id);
            if (ratingMirror == null) {
                break missingId;
            }

            id = R.id.a3z;
            TextView authorText = ViewBindings.findChildViewById(rootView, id);
            if (authorText == null) {
                break missingId;
            }

            id = R.id.a44;
            TextView categoryText = ViewBindings.findChildViewById(rootView, id);
            if (categoryText == null) {
                break missingId;
            }

            id = R.id.a4n;
            TextView tagText = ViewBindings.findChildViewById(rootView, id);
            if (tagText == null) {
                break missingId;
            }

            id = R.id.a5c;
            // The EllipsizeTextView type is likewise checked at assignment, so swapping the view's
            // class in the layout breaks bind.
            EllipsizeTextView summaryText = ViewBindings.findChildViewById(rootView, id);
            if (summaryText == null) {
                break missingId;
            }

            id = R.id.a5d;
            TextView wordCountText = ViewBindings.findChildViewById(rootView, id);
            if (wordCountText == null) {
                break missingId;
            }

            id = R.id.a6e;
            TextView updateText = ViewBindings.findChildViewById(rootView, id);
            if (updateText == null) {
                break missingId;
            }

            id = R.id.a6j;
            TextView countText = ViewBindings.findChildViewById(rootView, id);
            if (countText == null) {
                break missingId;
            }

            id = R.id.a6z;
            MirrorTextView statusMirror = ViewBindings.findChildViewById(rootView, id);
            if (statusMirror == null) {
                break missingId;
            }

            id = R.id.a7v;
            TextView sourceText = ViewBindings.findChildViewById(rootView, id);
            if (sourceText == null) {
                break missingId;
            }

            id = R.id.a8o;
            TextView extraText = ViewBindings.findChildViewById(rootView, id);
            if (extraText == null) {
                break missingId;
            }

            id = R.id.a8x;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = R.id.a_b;
            // The six separator lookups only require some view to exist under each ID, whatever
            // its class.
            View separatorOne = ViewBindings.findChildViewById(rootView, id);
            if (separatorOne == null) {
                break missingId;
            }

            id = R.id.a_y;
            View separatorTwo = ViewBindings.findChildViewById(rootView, id);
            if (separatorTwo == null) {
                break missingId;
            }

            id = R.id.a_z;
            View separatorThree = ViewBindings.findChildViewById(rootView, id);
            if (separatorThree == null) {
                break missingId;
            }

            id = R.id.aa0;
            View separatorFour = ViewBindings.findChildViewById(rootView, id);
            if (separatorFour == null) {
                break missingId;
            }

            id = R.id.aab;
            View separatorFive = ViewBindings.findChildViewById(rootView, id);
            if (separatorFive == null) {
                break missingId;
            }

            id = R.id.aah;
            // This is the last lookup. Past it, all thirty-six references are non-null.
            View separatorSix = ViewBindings.findChildViewById(rootView, id);
            if (separatorSix == null) {
                break missingId;
            }

            // The root is cast, not searched for. A root of any other class fails with
            // ClassCastException after every child and nested binding was found.
            return new FragmentBookDetailBinding((ConstraintLayout) rootView, topBarrier,
                    groupOne, groupTwo, discountLayout, freeLayout, rankArrayLayout, rankNoneLayout,
                    coverImage, titleLayout, infoLayout, tagScrollView, contentScrollView,
                    recyclerView, priceText, originalPriceMirror, saleText, timeText, ratingText,
                    ratingMirror, authorText, categoryText, tagText, summaryText, wordCountText,
                    updateText, countText, statusMirror, sourceText, extraText, labelText,
                    separatorOne, separatorTwo, separatorThree, separatorFour, separatorFive,
                    separatorSix);
        }
        // Example: if nothing matches R.id.a3z, the chain stops at that twentieth step. The
        // nineteen earlier lookups and the five nested binds have already run, and the message
        // carries the full resource name of R.id.a3z.
        String missingId = rootView.getResources().getResourceName(id);
        // bind throws rather than returning null, which keeps its @NonNull return contract.
        // Callers never receive a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
