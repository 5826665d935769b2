/*
 * A frame widget that registers with the root view as its timeout listener and switches its
 * measured width between two values. Both values are worked out once in the constructor from the
 * widget width and the widths of its child nodes. updateSkipText stores the reported state, and
 * onMeasure reads it on the next layout pass to pick one of the two widths, while the height stays
 * the widget height.
 */
package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.component.adexpress.AppContextHolder;
import com.bytedance.sdk.component.adexpress.dynamic.DynamicWidgetInterface;
import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicLayoutNode;
import com.bytedance.sdk.component.adexpress.util.DisplayUtils;

import java.util.List;

public class DynamicBackgroundFrame extends DynamicBaseWidget implements DynamicWidgetInterface {

    private int startPadding;
    private int endPadding;

    private int flag;

    public DynamicBackgroundFrame(Context context, DynamicRootView rootView, DynamicLayoutNode th) {
        super(context, rootView, th);
        // The tag holds the click area, so code that reads the view's tag can find which area this
        // frame represents.
        setTag(getClickArea());
        rootView.setTimeOutListener(this);
        initPaddings();
    }

    @Override
    public void applyLayoutParams() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = this.marginLeft;
        params.topMargin = this.marginTop;
        // The start and end margins copy the left and right margins, so layouts that follow layout
        // direction get the same offsets.
        params.setMarginStart(params.leftMargin);
        params.setMarginEnd(params.rightMargin);
        setLayoutParams(params);
    }

    @Override
    public void updateSkipText(CharSequence text, boolean enabled, int state, boolean hasContent) {
        // This only records the state. The new width applies on the next measure pass, because
        // nothing here requests layout.
        flag = state;
    }

    @Override
    public boolean applyBackgroundAndPadding() {
        setBackground(getBackgroundDrawable());
        // The padding values are converted from dp to pixels with the application context before
        // they are applied.
        this.setPadding((int) DisplayUtils.dpToPx(AppContextHolder.getContext(), PaddingConfig.getPaddingLeft()),
                (int) DisplayUtils.dpToPx(AppContextHolder.getContext(), PaddingConfig.getPaddingTop()),
                (int) DisplayUtils.dpToPx(AppContextHolder.getContext(), PaddingConfig.getPaddingRight()),
                (int) DisplayUtils.dpToPx(AppContextHolder.getContext(), PaddingConfig.getPaddingBottom()));
        return true;
    }

    @Override
    public FrameLayout.LayoutParams getWidgetLayoutParams() {
        return new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The frame's width depends on which child part is shown for the current state
        if (flag == 0) {
            // A state of 0 uses the width worked out from the type 20 child. Any other state uses
            // the width from the type 21 child. If no child of that type exists, the field is
            // still 0 and the frame measures zero wide.
            setMeasuredDimension(endPadding, widgetHeight);
        } else {
            setMeasuredDimension(startPadding, widgetHeight);
        }
    }

    private void initPaddings() {
        List<DynamicLayoutNode> children = widgetRoot.getChildren();
        if (children != null && children.size() > 0) {
            for (DynamicLayoutNode child: children) {
                if (child.getLayoutInfo().getType() == 21) {
                    // For example, with widgetWidth 300 px, a child width of 40 dp and a density
                    // of 2, the result is 300 − 80 = 220. If several children share a type, the
                    // last one wins.
                    startPadding = (int) (widgetWidth - DisplayUtils.dpToPx(dynamicContext, child.getWidth()));
                }
                if (child.getLayoutInfo().getType() == 20) {
                    endPadding = (int) (widgetWidth - DisplayUtils.dpToPx(dynamicContext, child.getWidth()));
                }
            }
        }
    }
}
