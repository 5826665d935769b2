// SmartRefreshLayout 1.x constant names (not served) mapped onto the served 2.x kernel types.
package com.scwang.smartrefresh.layout.constant

typealias RefreshState = com.scwang.smart.refresh.layout.constant.RefreshState
typealias SpinnerStyle = com.scwang.smart.refresh.layout.constant.SpinnerStyle
