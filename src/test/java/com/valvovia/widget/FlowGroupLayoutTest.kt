package com.valvovia.widget

import android.view.View
import android.view.View.MeasureSpec
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FlowGroupLayoutTest {

    @Test
    fun tagsWrapToTheNextLineWhenTheRowIsFull() {
        val context = RuntimeEnvironment.getApplication()
        val flow = FlowGroupLayout(context)
        val tags = List(3) { View(context) }
        tags.forEach { flow.addView(it, android.view.ViewGroup.MarginLayoutParams(60, 20)) }

        flow.measure(MeasureSpec.makeMeasureSpec(150, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        flow.layout(0, 0, 150, flow.measuredHeight)

        assertEquals(40, flow.measuredHeight)
        assertEquals(listOf(0, 60, 0), tags.map { it.left })
        assertEquals(listOf(0, 0, 20), tags.map { it.top })
    }
}
