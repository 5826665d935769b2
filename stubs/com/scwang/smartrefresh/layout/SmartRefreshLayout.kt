// SmartRefreshLayout 1.x name (not served) over the served 2.x kernel (io.github.scwang90:refresh-layout-kernel:2.1.0),
// so the real refresh logic runs; like 1.x it falls back to BezierRadarHeader / BallPulseFooter (served 2.x modules)
// when a layout sets none. The 2.x AAR needs the android.support shims in stubs/android/support.
package com.scwang.smartrefresh.layout

import android.content.Context
import android.util.AttributeSet
import com.scwang.smart.refresh.footer.BallPulseFooter
import com.scwang.smart.refresh.header.BezierRadarHeader

open class SmartRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    com.scwang.smart.refresh.layout.SmartRefreshLayout(context, attrs) {

    companion object {
        init {
            setDefaultRefreshHeaderCreator { context, _ -> BezierRadarHeader(context) }
            setDefaultRefreshFooterCreator { context, _ -> BallPulseFooter(context) }
        }
    }
}
