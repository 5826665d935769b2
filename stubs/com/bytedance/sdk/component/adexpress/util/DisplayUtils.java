// Stand-in for the Pangle ads SDK's dynamic-ad widget internals (not served), which the two first-commit widgets in
// adexpress/dynamic/dynamicview build on: dp to px with the context's display density.
package com.bytedance.sdk.component.adexpress.util;

import android.content.Context;

public final class DisplayUtils {
    private DisplayUtils() {
    }

    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
