// Support-library shim for SmartRefreshLayout 2.1.0 (its AAR is built against android.support, which is not on the class path):
// forwards to androidx ViewCompat.
package android.support.v4.view;

import android.view.View;

public final class ViewCompat {
    private ViewCompat() {
    }

    public static boolean isNestedScrollingEnabled(View view) {
        return androidx.core.view.ViewCompat.isNestedScrollingEnabled(view);
    }
}
