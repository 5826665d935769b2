package com.valvovia.canread.read

import android.text.TextUtils
import event.RefreshEvent2
import gg.c_2
import kotlinx.coroutines.flow.FlowCollector

internal class ToastMessageCollector(
    private val activity: ReaderActivity
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // An empty message shows nothing and posts no refresh event.
        if (!TextUtils.isEmpty(value)) {
            ToastDialog(activity, value).show()
            c_2.c().k(RefreshEvent2())
        }
    }
}
