/*
 * A skip label widget that starts with empty text and is measured zero wide, so it takes up no
 * space at first. The root view reports countdown updates to it as its timeout listener. When the
 * countdown reaches 0, it shows the localized skip text, sizes the inner text view to fit the
 * text, and computes vertical padding. It then requests layout, and onMeasure expands the widget
 * to its full width.
 */
package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.component.adexpress.AppContextHolder;
import com.bytedance.sdk.component.adexpress.dynamic.DynamicWidgetInterface;
import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicLayoutNode;
import com.bytedance.sdk.component.adexpress.util.DisplayUtils;
import com.bytedance.sdk.component.utils.ResourceUtils;

public class DynamicSkipTextView extends DynamicBaseTextWidget implements DynamicWidgetInterface {

    private int[] measuredSize;
    private int topPadding;
    private int bottomPadding;

    public DynamicSkipTextView(Context context, DynamicRootView rootView, DynamicLayoutNode th) {
        super(context, rootView, th);
        rootView.setTimeOutListener(this);
    }

    @Override
    public void applyLayoutParams() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(widgetWidth, widgetHeight);
        // The gravity combines Android's end and vertical-centre flags, which places the label at
        // the end edge, centred vertically.
        params.gravity = 0x800005 | 0x10;
        params.setMarginStart(params.leftMargin);
        params.setMarginEnd(params.rightMargin);
        setLayoutParams(params);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void updateSkipText(CharSequence skipText, boolean enabled, int countdown, boolean countdownEnabled) {
        String skipDesc = ResourceUtils.getString(AppContextHolder.getContext(), "tt_reward_screen_skip_tx");
        // Other countdown values change nothing except triggering a new layout pass.
        if (countdown == 0) {
            skipTextView.setVisibility(VISIBLE);
            ((TextView) skipTextView).setText("| " + skipDesc);
            skipTextView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // One pixel is added to the measured text width, and the inner view is fixed to this
            // wrapped size.
            measuredSize = new int[] {
                 skipTextView.getMeasuredWidth() + 1,
                 skipTextView.getMeasuredHeight()
            };
            skipTextView.setLayoutParams(new FrameLayout.LayoutParams(measuredSize[0], measuredSize[1]));
            ((TextView) skipTextView).setGravity(Gravity.CENTER);
            ((TextView) skipTextView).setIncludeFontPadding(false);
            computePaddings();
            skipTextView.setPadding(PaddingConfig.getPaddingLeft(), topPadding, PaddingConfig.getPaddingRight(), bottomPadding);
        }
        // This runs on every update, so onMeasure checks the text again and switches between zero
        // width and full width.
        requestLayout();
    }

    @Override
    public boolean applyBackgroundAndPadding() {
        super.applyBackgroundAndPadding();
        ((TextView) skipTextView).setText("");
        return true;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (TextUtils.isEmpty(((TextView) skipTextView).getText())) {
            setMeasuredDimension(0, widgetHeight);
        } else {
            setMeasuredDimension(widgetWidth, widgetHeight);
        }
    }

    // Centers the text vertically within the widget height
    private void computePaddings() {
        int fontSize = (int) DisplayUtils.dpToPx(dynamicContext, PaddingConfig.getFontSize());
        int bottom = PaddingConfig.getPaddingBottom();
        // Only the font size is converted from dp. For example, with widgetHeight 60, a 14 dp font
        // at density 2 (28 px) and a bottom padding of 4, the top padding is (32 / 2) − 4 = 12.
        topPadding = ((widgetHeight - fontSize) / 2) - bottom;
        bottomPadding = 0;
    }

}
