// Stand-in for the Pangle ads SDK's dynamic-ad widget internals (not served), which the two first-commit widgets in
// this package build on: a widget sized and placed from its layout node.
package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicLayoutNode;
import com.bytedance.sdk.component.adexpress.util.DisplayUtils;

public class DynamicBaseWidget extends FrameLayout {
    protected final Context dynamicContext;
    protected final DynamicRootView dynamicRoot;
    protected final DynamicLayoutNode widgetRoot;
    protected int widgetWidth, widgetHeight, marginLeft, marginTop;

    public DynamicBaseWidget(Context context, DynamicRootView rootView, DynamicLayoutNode node) {
        super(context);
        dynamicContext = context;
        dynamicRoot = rootView;
        widgetRoot = node;
        widgetWidth = (int) DisplayUtils.dpToPx(context, node.getWidth());
        widgetHeight = (int) DisplayUtils.dpToPx(context, node.getHeight());
        marginLeft = (int) DisplayUtils.dpToPx(context, node.getX());
        marginTop = (int) DisplayUtils.dpToPx(context, node.getY());
    }

    /** The tag that marks this widget as a click area: its node's type. */
    public Object getClickArea() {
        return widgetRoot.getLayoutInfo().getType();
    }

    public Drawable getBackgroundDrawable() {
        return new ColorDrawable(0);
    }

    public void applyLayoutParams() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(widgetWidth, widgetHeight);
        params.leftMargin = marginLeft;
        params.topMargin = marginTop;
        setLayoutParams(params);
    }

    public boolean applyBackgroundAndPadding() {
        setBackground(getBackgroundDrawable());
        return true;
    }

    public FrameLayout.LayoutParams getWidgetLayoutParams() {
        return new FrameLayout.LayoutParams(widgetWidth, widgetHeight);
    }
}
