/*
 * Binds fragment_inbox, a FrameLayout root with four required descendants. inflate creates the
 * tree and attaches it to a parent only when asked. bind looks the four ids up one after another
 * and builds the holder only when all are present.
 */
package com.valvovia.canread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valvovia.widget.EmptyLayout;
import com.valvovia.widget.NetErrorLayout;
import com.valvovia.yaread.R;

public final class FragmentInboxBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EmptyLayout b;

  @NonNull
  public final NetErrorLayout c;

  @NonNull
  public final RecyclerView e;

  @NonNull
  public final SmartRefreshLayout f;

  private FragmentInboxBinding(@NonNull FrameLayout rootView, @NonNull EmptyLayout b, @NonNull NetErrorLayout c, @NonNull RecyclerView e, @NonNull SmartRefreshLayout f) {
    this.rootView = rootView;
    this.b = b;
    this.c = c;
    this.e = e;
    this.f = f;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInboxBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so no layout params are generated for the root and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInboxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so the returned view is the FrameLayout itself. attachToParent true
    // requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_inbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInboxBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order is b, c, e, f. Whichever is first missing ends the block with id still holding
      // that view's id.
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

      id = R.id.e;
      RecyclerView e = ViewBindings.findChildViewById(rootView, id);
      if (e == null) {
        break missingId;
      }

      id = R.id.f;
      SmartRefreshLayout f = ViewBindings.findChildViewById(rootView, id);
      if (f == null) {
        break missingId;
      }

      // The FrameLayout cast fails with ClassCastException if bind was called on a view of another
      // type.
      return new FragmentInboxBinding((FrameLayout) rootView, b, c, e, f);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName converts the numeric id into a readable name, so the exception identifies
    // the layout entry that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
