/*
 * Wraps the chapter-end layout by inflating it, then finding its three nested sections and a
 * ViewStub. Each section is bound through its own bind method, so callers can reach the views
 * inside it as well. inflate always ends in bind, which returns a complete binding or throws, so
 * no binding is built with some fields unfilled.
 */
package com.valvovia.canread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valvovia.yaread.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutChapterEndBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LayoutChapterFastOperaBinding fastOpera;

  @NonNull
  public final LayoutInsertSubscribeChapterNativeAdBinding insertSubscribe;

  @NonNull
  public final LayoutChapterNativeAdBinding nativeAd;

  @NonNull
  public final ViewStub stub;

  public LayoutChapterEndBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutChapterFastOperaBinding fastOpera,
      @NonNull LayoutInsertSubscribeChapterNativeAdBinding insertSubscribe,
      @NonNull LayoutChapterNativeAdBinding nativeAd, @NonNull ViewStub stub) {
    this.rootView = rootView;
    this.fastOpera = fastOpera;
    this.insertSubscribe = insertSubscribe;
    this.nativeAd = nativeAd;
    this.stub = stub;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChapterEndBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChapterEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout params without adding the view,
    // and the next line attaches it only when asked; a true attachToParent with a null parent
    // fails at addView with NullPointerException.
    View root = inflater.inflate(R.layout.chapterEnd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChapterEndBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before the null check, so breaking out of this block leaves
    // id naming the first missing view in lookup order.
    missingId: {
      id = R.id.fastOpera;
      View fastOpera = ViewBindings.findChildViewById(rootView, id);
      if (fastOpera == null) {
        break missingId;
      }
      // The nested bind runs before the later ids are looked up, so a view missing inside the
      // fastOpera section throws with that section's id, even if insertSubscribe is also absent.
      LayoutChapterFastOperaBinding binding_fastOpera = LayoutChapterFastOperaBinding.bind(fastOpera);

      id = R.id.insertSubscribe;
      View insertSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (insertSubscribe == null) {
        break missingId;
      }
      LayoutInsertSubscribeChapterNativeAdBinding binding_insertSubscribe = LayoutInsertSubscribeChapterNativeAdBinding.bind(insertSubscribe);

      id = R.id.nativeAd;
      View nativeAd = ViewBindings.findChildViewById(rootView, id);
      if (nativeAd == null) {
        break missingId;
      }
      LayoutChapterNativeAdBinding binding_nativeAd = LayoutChapterNativeAdBinding.bind(nativeAd);

      id = R.id.stub;
      ViewStub stub = (ViewStub) ViewBindings.findChildViewById(rootView, id);
      if (stub == null) {
        break missingId;
      }

      // The cast needs the root to be a ConstraintLayout; any other root fails here with
      // ClassCastException.
      return new LayoutChapterEndBinding((ConstraintLayout) rootView, binding_fastOpera,
          binding_insertSubscribe, binding_nativeAd, stub);
    }
    // getResourceName turns the numeric id into its full resource name, so a missing stub gives a
    // message ending in id/stub.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
