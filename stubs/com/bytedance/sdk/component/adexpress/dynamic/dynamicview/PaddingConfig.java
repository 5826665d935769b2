// Stand-in for the Pangle ads SDK's dynamic-ad widget internals (not served), which the two first-commit widgets in
// this package build on: the skip button's paddings and font size in dp (no ad layout sets them here).
package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

public final class PaddingConfig {
    private static int paddingLeft, paddingTop, paddingRight, paddingBottom, fontSize;

    private PaddingConfig() {
    }

    public static void set(int left, int top, int right, int bottom, int textSize) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
        fontSize = textSize;
    }

    public static int getPaddingLeft() {
        return paddingLeft;
    }

    public static int getPaddingTop() {
        return paddingTop;
    }

    public static int getPaddingRight() {
        return paddingRight;
    }

    public static int getPaddingBottom() {
        return paddingBottom;
    }

    public static int getFontSize() {
        return fontSize;
    }
}
