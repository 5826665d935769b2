// Support-library shim for SmartRefreshLayout 2.1.0 (its AAR is built against android.support, which is not on the
// class path): type the kernel checks with instanceof; never instantiated (the app uses androidx CoordinatorLayout).
package android.support.design.widget;

import android.content.Context;
import android.view.ViewGroup;

public abstract class CoordinatorLayout extends ViewGroup {
    public CoordinatorLayout(Context context) {
        super(context);
    }
}
