// Stand-in for the Pangle ads SDK's dynamic-ad widget internals (not served), which the two first-commit widgets in
// adexpress/dynamic/dynamicview build on: one node of an ad's layout tree (sizes in dp).
package com.bytedance.sdk.component.adexpress.dynamic.model;

import java.util.ArrayList;
import java.util.List;

public class DynamicLayoutNode {
    public static class LayoutInfo {
        private final int type;

        public LayoutInfo(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    private final LayoutInfo layoutInfo;
    private final float x, y, width, height;
    private final List<DynamicLayoutNode> children = new ArrayList<>();

    public DynamicLayoutNode(int type, float x, float y, float width, float height) {
        this.layoutInfo = new LayoutInfo(type);
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public LayoutInfo getLayoutInfo() {
        return layoutInfo;
    }

    public List<DynamicLayoutNode> getChildren() {
        return children;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
