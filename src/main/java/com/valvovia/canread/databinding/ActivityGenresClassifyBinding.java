/*
 * Binds the genres classify screen: a LinearLayout root with five children under ids b to f. They
 * are typed as an EmptyLayout, a NetErrorLayout, a SmartRefreshLayout, a RecyclerView and an
 * included title bar. bind checks them in that order and throws, naming the first id not found.
 */
package com.valvovia.canread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valvovia.widget.EmptyLayout;
import com.valvovia.widget.NetErrorLayout;
import com.valvovia.yaread.R;

public final class ActivityGenresClassifyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EmptyLayout b;

  @NonNull
  public final NetErrorLayout c;

  @NonNull
  public final SmartRefreshLayout d;

  @NonNull
  public final RecyclerView e;

  /**
   * Unlike b through e, this field holds a nested binding rather than a view.
   */
  @NonNull
  public final LayoutTitleBarBinding f;

  private ActivityGenresClassifyBinding(@NonNull LinearLayout rootView, @NonNull EmptyLayout b, @NonNull NetErrorLayout c, @NonNull SmartRefreshLayout d, @NonNull RecyclerView e, @NonNull LayoutTitleBarBinding f) {
    this.rootView = rootView;
    this.b = b;
    this.c = c;
    this.d = d;
    this.e = e;
    this.f = f;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGenresClassifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGenresClassifyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attachment off so that root is the layout's own root view for bind.
    View root = inflater.inflate(R.layout.activity_genres_classify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGenresClassifyBinding bind(@NonNull View rootView) {
    int id;
    // All five must be present; with several missing, the error names the earliest in the order b,
    // c, d, e, f.
    missingId: {
      id = R.id.b;
      EmptyLayout b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.c;
      NetErrorLayout c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      id = R.id.d;
      SmartRefreshLayout d = ViewBindings.findChildViewById(rootView, id);
      if (d == null) {
        break missingId;
      }

      id = R.id.e;
      RecyclerView e = ViewBindings.findChildViewById(rootView, id);
      if (e == null) {
        break missingId;
      }

      id = R.id.f;
      View fView = ViewBindings.findChildViewById(rootView, id);
      if (fView == null) {
        break missingId;
      }
      // The title bar view found under id f is wrapped in its own binding.
      LayoutTitleBarBinding f = LayoutTitleBarBinding.bind(fView);

      // Built only after every lookup succeeded, so none of b to e is null here.
      return new ActivityGenresClassifyBinding((LinearLayout) rootView, b, c, d, e, f);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException carries the missing view's resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
