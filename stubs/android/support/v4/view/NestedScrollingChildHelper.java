// Support-library shim for SmartRefreshLayout 2.1.0 (its AAR is built against android.support, which is not on the class path):
// the androidx helper under the old name.
package android.support.v4.view;

import android.view.View;

public class NestedScrollingChildHelper extends androidx.core.view.NestedScrollingChildHelper {
    public NestedScrollingChildHelper(View view) {
        super(view);
    }
}
