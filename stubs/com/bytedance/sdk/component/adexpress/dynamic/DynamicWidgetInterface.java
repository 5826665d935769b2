// Stand-in for the Pangle ads SDK's dynamic-ad widget internals (not served), which the two first-commit widgets in
// adexpress/dynamic/dynamicview build on: the root view's countdown/skip listener.
package com.bytedance.sdk.component.adexpress.dynamic;

public interface DynamicWidgetInterface {
    void updateSkipText(CharSequence text, boolean enabled, int state, boolean hasContent);
}
