// SmartRefreshLayout 1.x name (not served) over the served 2.x kernel (io.github.scwang90:refresh-layout-kernel:2.1.0),
// so the real refresh logic runs; the 2.x AAR needs the android.support shims in stubs/android/support.
package com.scwang.smartrefresh.layout

import android.content.Context
import android.util.AttributeSet

open class SmartRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    com.scwang.smart.refresh.layout.SmartRefreshLayout(context, attrs)
