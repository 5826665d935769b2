// Support-library shim for SmartRefreshLayout 2.1.0 (its AAR is built against android.support, which is not on the class path):
// forwards to androidx ContextCompat.
package android.support.v4.content;

import android.content.Context;

public final class ContextCompat {
    private ContextCompat() {
    }

    public static int getColor(Context context, int id) {
        return androidx.core.content.ContextCompat.getColor(context, id);
    }
}
