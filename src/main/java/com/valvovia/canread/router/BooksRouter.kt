/*
 * Opens a book classification list from a deep link that carries a novel type and a classify id
 * (the mallId parameter), posting to flag whether the launch happened.
 */
package com.valvovia.canread.router

import android.content.Context
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.valvovia.canread.main.more.BooksActivity
import com.valvovia.canread.start.StartUpActivity

class BooksRouter : RouteBase() {
    override fun getTag() = NAME
    override fun handle(context: Context, uri: Uri, flag: MutableLiveData<Boolean>, isPreRoute: Boolean) {
        val classifyIdStr = uri.getQueryParameter(MALL_ID)
        val title = uri.getQueryParameter(TITLE) ?: ""
        val typeStr = uri.getQueryParameter(NOVEL_TYPE)
        // -1 marks a missing value; a non-numeric string throws inside toInt, so the assignment is
        // skipped and the -1 stays.
        var type = -1
        var classifyId = -1
        try {
            type = typeStr?.toInt() ?: -1
        } catch (e: Exception) {
        }
        try {
            classifyId = classifyIdStr?.toInt() ?: -1
        } catch (e: Exception) {
        }
        // Either a type or a classify id of 0 or more is enough to launch. Both below 0 gives
        // flag.postValue(false).
        if (type < 0 && classifyId < 0) {
            flag.postValue(false)
        } else {
            // novelType "2" with no mallId gives type 2 and classifyId -1, so the list opens with
            // -1 as its classify id.
            BooksActivity.launch(context, type, classifyId, title, page = "link")
            flag.postValue(true)
        }
        // Finished whatever the outcome.
        if (context is StartUpActivity) {
            context.finish()
        }
    }

    companion object {
        const val NAME      = "bookClassify"
        const val MALL_ID   = "mallId"        // 分类 id
        const val TITLE     = "title"         // 分类名称
        const val NOVEL_TYPE = "novelType"    // 分类类型
    }

    init {
        routeList = arrayOf("home")
    }
}
