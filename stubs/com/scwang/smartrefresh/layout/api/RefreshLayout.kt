// SmartRefreshLayout 1.x API names (not served) mapped onto the served 2.x kernel types.
package com.scwang.smartrefresh.layout.api

typealias RefreshLayout = com.scwang.smart.refresh.layout.api.RefreshLayout
typealias RefreshKernel = com.scwang.smart.refresh.layout.api.RefreshKernel

/** A 1.x footer: the 2.x footer without the 2.x-only autoOpen, which 1.x footers do not support. */
interface RefreshFooter : com.scwang.smart.refresh.layout.api.RefreshFooter {
    override fun autoOpen(duration: Int, dragRate: Float, animationOnly: Boolean): Boolean = false
}
