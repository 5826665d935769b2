// Stand-in for the Pangle ads SDK's dynamic-ad widget internals (not served), which the two first-commit widgets in
// this package build on: a widget holding one TextView (skipTextView).
package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicLayoutNode;

public class DynamicBaseTextWidget extends DynamicBaseWidget {
    protected final View skipTextView;

    public DynamicBaseTextWidget(Context context, DynamicRootView rootView, DynamicLayoutNode node) {
        super(context, rootView, node);
        skipTextView = new TextView(context);
        addView(skipTextView, getWidgetLayoutParams());
    }
}
