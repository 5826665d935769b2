// Support-library shim for SmartRefreshLayout 2.1.0 (its AAR is built against android.support, which is not on the class path):
// type the kernel checks with instanceof; never instantiated.
package android.support.v4.view;

import android.content.Context;
import android.view.ViewGroup;

public abstract class ViewPager extends ViewGroup {
    public ViewPager(Context context) {
        super(context);
    }
}
