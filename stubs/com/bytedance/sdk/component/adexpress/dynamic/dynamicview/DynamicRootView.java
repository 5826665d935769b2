// Stand-in for the Pangle ads SDK's dynamic-ad widget internals (not served), which the two first-commit widgets in
// this package build on: the ad's root view, which tells its timeout listener about the skip countdown.
package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;
import android.widget.FrameLayout;

import com.bytedance.sdk.component.adexpress.dynamic.DynamicWidgetInterface;

public class DynamicRootView extends FrameLayout {
    private DynamicWidgetInterface timeOutListener;

    public DynamicRootView(Context context) {
        super(context);
    }

    public void setTimeOutListener(DynamicWidgetInterface listener) {
        timeOutListener = listener;
    }

    public DynamicWidgetInterface getTimeOutListener() {
        return timeOutListener;
    }
}
