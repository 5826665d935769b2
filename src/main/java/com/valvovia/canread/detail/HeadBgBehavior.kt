/*
 * A CoordinatorLayout behavior that makes the attached view follow the sibling whose tag reads
 * "detail". It keeps the view headerOffset pixels above that sibling's top as the sibling moves.
 */
package com.valvovia.canread.detail

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.welbefen.util.ext.DpUtils

class HeadBgBehavior(context: Context, attrs: AttributeSet) : CoordinatorLayout.Behavior<View>(context, attrs) {
    var headerOffset = DpUtils.dpToPx(60)

    override fun layoutDependsOn(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        val tag = dependency.tag
        // Converts the tag to a string, so a null tag never matches and any tag object whose text
        // is "detail" does.
        return TextUtils.equals(tag?.toString(), "detail")
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        // If the offset works out to 180px and the dependency's top is at 300px, the child is
        // shifted down by 120px. Returning true reports that the child's position changed.
        child.translationY = (dependency.top - headerOffset).toFloat()
        return true
    }
}
