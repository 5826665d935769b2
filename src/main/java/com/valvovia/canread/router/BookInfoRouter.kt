/*
 * Builds a comma-joined novel id list from a deep link and opens the book detail screen on it, or
 * shows a toast and posts false when no id is given.
 */
package com.valvovia.canread.router

import android.content.Context
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.valvovia.canread.detail.BookInfoActivity
import com.valvovia.canread.start.StartUpActivity
import com.valvovia.util.ToastUtil

class BookInfoRouter : RouteBase() {
    override fun getTag() = NAME

    override fun handle(context: Context, uri: Uri, flag: MutableLiveData<Boolean>, isPreRoute: Boolean) {
        val novelIds = uri.getQueryParameter(NOVEL_IDS)?:""
        val from = uri.getQueryParameter(FROM) ?: ""
        val curIndex = uri.getQueryParameter(CUR_INDEX)?.toIntOrNull() ?: 0
        val curNovelId = uri.getQueryParameter(NOVEL_ID)?: ""
        // novelIds "1,2" with novelId "3" gives "1,2,3"; with novelId missing the result is "1,2,"
        // with a trailing comma, which still counts as non-empty.
        val finalIds = if (novelIds.isEmpty()) {
            curNovelId
        } else {
            "$novelIds,$curNovelId"
        }
        if (finalIds.isNotEmpty()) {
            // mallId, tabId and tabName are not read from this uri; curIndex defaults to 0 when it
            // is absent or not an int.
            BookInfoActivity.startWithIds(context, finalIds, curIndex, mallId, pagePos = from, tabId = tabId, tabName = tabName)
            flag.postValue(true)
        } else {
            ToastUtil.showToast("The novel id is incorrect")
            flag.postValue(false)
        }
        if (context is StartUpActivity) {
            context.finish()
        }
    }

    companion object {
        const val NAME = "bookDetail"
        const val NOVEL_IDS = "novelIds"
        const val NOVEL_ID = "novelId"
        const val CUR_INDEX = "curIndex"
        const val FROM = "from"
    }

    init {
        routeList = arrayOf("home")
    }
}
