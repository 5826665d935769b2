/*
 * Builds a typed holder for a layout with a LinearLayout root and seventeen required child views.
 * These are an EditText, two FlowGroupLayouts, two ImageViews, two LinearLayouts, four
 * RecyclerViews, a SmartRefreshLayout and five TextViews. inflate produces the root and hands it
 * to bind. bind looks up each id in a fixed order, stops at the first one missing and throws, and
 * otherwise passes every view to the constructor. Many fields share a type, so the ordinal in each
 * name is the only link between a field and its id.
 */
package com.valvovia.canread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.valvovia.widget.FlowGroupLayout;
import com.valvovia.yaread.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentNovelSearchBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText editText;

  /**
   * The ordinal follows the order of lookups in bind: firstFlowLayout comes from R.id.ji and
   * secondFlowLayout from R.id.jj.
   */
  @NonNull
  public final FlowGroupLayout firstFlowLayout;

  @NonNull
  public final FlowGroupLayout secondFlowLayout;

  /**
   * imageView comes from R.id.m6 and secondImageView from R.id.o2.
   */
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView secondImageView;

  /**
   * linearLayout comes from R.id.qu and secondLinearLayout from R.id.r1.
   */
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout secondLinearLayout;

  /**
   * The four RecyclerViews come, in order, from R.id.xv, R.id.xx, R.id.y6 and R.id.y8.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView secondRecyclerView;

  @NonNull
  public final RecyclerView thirdRecyclerView;

  @NonNull
  public final RecyclerView fourthRecyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * The five TextViews come, in order, from R.id.a4e, R.id.a4q, R.id.a4z, R.id.a50 and R.id.a52.
   */
  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView secondTextView;

  @NonNull
  public final TextView thirdTextView;

  @NonNull
  public final TextView fourthTextView;

  @NonNull
  public final TextView fifthTextView;

  /**
   * Arguments are stored in the order given; since many share a type, swapping two of the same
   * type would still compile but bind a field to the wrong view.
   */
  public FragmentNovelSearchBinding(@NonNull LinearLayout rootView, @NonNull EditText editText,
      @NonNull FlowGroupLayout firstFlowLayout, @NonNull FlowGroupLayout secondFlowLayout,
      @NonNull ImageView imageView, @NonNull ImageView secondImageView,
      @NonNull LinearLayout linearLayout, @NonNull LinearLayout secondLinearLayout,
      @NonNull RecyclerView recyclerView, @NonNull RecyclerView secondRecyclerView,
      @NonNull RecyclerView thirdRecyclerView, @NonNull RecyclerView fourthRecyclerView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView textView,
      @NonNull TextView secondTextView, @NonNull TextView thirdTextView,
      @NonNull TextView fourthTextView, @NonNull TextView fifthTextView) {
    this.rootView = rootView;
    this.editText = editText;
    this.firstFlowLayout = firstFlowLayout;
    this.secondFlowLayout = secondFlowLayout;
    this.imageView = imageView;
    this.secondImageView = secondImageView;
    this.linearLayout = linearLayout;
    this.secondLinearLayout = secondLinearLayout;
    this.recyclerView = recyclerView;
    this.secondRecyclerView = secondRecyclerView;
    this.thirdRecyclerView = thirdRecyclerView;
    this.fourthRecyclerView = fourthRecyclerView;
    this.refreshLayout = refreshLayout;
    this.textView = textView;
    this.secondTextView = secondTextView;
    this.thirdTextView = thirdTextView;
    this.fourthTextView = fourthTextView;
    this.fifthTextView = fifthTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNovelSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is returned without layout params from any container; the caller must add it to
    // one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNovelSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; attaching is left to the check below.
    View root = inflater.inflate(R.layout.ct, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or a NullPointerException is thrown
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNovelSearchBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error message.
    int id;
    // Checks run from R.id.is through R.id.a52 in the order below; if several views are absent,
    // the message names the earliest one in that order.
    missingId: {
      id = R.id.is;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.ji;
      FlowGroupLayout firstFlowLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstFlowLayout == null) {
        break missingId;
      }

      id = R.id.jj;
      FlowGroupLayout secondFlowLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondFlowLayout == null) {
        break missingId;
      }

      id = R.id.m6;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.o2;
      ImageView secondImageView = ViewBindings.findChildViewById(rootView, id);
      if (secondImageView == null) {
        break missingId;
      }

      id = R.id.qu;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.r1;
      LinearLayout secondLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLinearLayout == null) {
        break missingId;
      }

      id = R.id.xv;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.xx;
      RecyclerView secondRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (secondRecyclerView == null) {
        break missingId;
      }

      id = R.id.y6;
      RecyclerView thirdRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (thirdRecyclerView == null) {
        break missingId;
      }

      id = R.id.y8;
      RecyclerView fourthRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fourthRecyclerView == null) {
        break missingId;
      }

      // R.id.zy is the same refresh layout id that FragmentMallTagBinding looks up.
      id = R.id.zy;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.a4e;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.a4q;
      TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      id = R.id.a4z;
      TextView thirdTextView = ViewBindings.findChildViewById(rootView, id);
      if (thirdTextView == null) {
        break missingId;
      }

      id = R.id.a50;
      TextView fourthTextView = ViewBindings.findChildViewById(rootView, id);
      if (fourthTextView == null) {
        break missingId;
      }

      id = R.id.a52;
      TextView fifthTextView = ViewBindings.findChildViewById(rootView, id);
      if (fifthTextView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so any other root type throws a ClassCastException here
      // even when all seventeen children were found.
      return new FragmentNovelSearchBinding((LinearLayout) rootView, editText, firstFlowLayout,
          secondFlowLayout, imageView, secondImageView, linearLayout, secondLinearLayout,
          recyclerView, secondRecyclerView, thirdRecyclerView, fourthRecyclerView, refreshLayout,
          textView, secondTextView, thirdTextView, fourthTextView, fifthTextView);
    }
    // Reached only through a break, while id still holds the lookup that returned null;
    // getResourceName turns it into a name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
