/*
 * Binds R.layout.g_, whose root is itself a RecyclerView, so the holder's list and its root are
 * one view. bind does no child lookups and can fail only on a null root or a root of another type.
 */
package com.valvovia.canread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.valvovia.yaread.R;

import androidx.viewbinding.ViewBinding;

public final class LayoutRankingVpBinding implements ViewBinding {
  @NonNull
  public final RecyclerView rootView;

  /**
   * bind sets this to the root, so it is the same RecyclerView as rootView.
   */
  @NonNull
  public final RecyclerView listView;

  public LayoutRankingVpBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView listView) {
    this.rootView = rootView;
    this.listView = listView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRankingVpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRankingVpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached so bind receives the RecyclerView itself; a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.g_, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRankingVpBinding bind(@NonNull View rootView) {
    // Casting null would not throw, so this check stops a holder with null fields from being
    // built.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a RecyclerView throws ClassCastException here.
    RecyclerView listView = (RecyclerView) rootView;

    return new LayoutRankingVpBinding((RecyclerView) rootView, listView);
  }
}
