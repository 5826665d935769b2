/*
 * Inflates the fj layout directly into a given parent and binds the loading text and progress view
 * found beneath it, using the parent itself as the binding's root.
 */
package com.valvovia.canread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valvovia.yaread.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Typed view binding for layout {@code fj}.
 */
public final class LayoutInterAdLoadingBinding implements ViewBinding {
  /**
   * When created through inflate this is the parent that was passed in, since the layout's views
   * are added under that parent and not returned as a separate root.
   */
  @NonNull
  public final View root;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final View progressView;

  public LayoutInterAdLoadingBinding(@NonNull View root, @NonNull TextView loadingText,
      @NonNull View progressView) {
    this.root = root;
    this.loadingText = loadingText;
    this.progressView = progressView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static LayoutInterAdLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked up front because the two-argument inflate attaches the layout under parent and bind
    // then searches that same parent; without a parent there is nothing to attach to or to search.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.fj, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutInterAdLoadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.a5x;
      TextView loadingText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      id = R.id.a_e;
      View progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      return new LayoutInterAdLoadingBinding(rootView, loadingText, progressView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
