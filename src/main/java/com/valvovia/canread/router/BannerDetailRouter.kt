/*
 * Parses a banner deep link's numeric parameters and opens the banner detail screen when the link
 * has a usable novel type or banner id, posting the outcome to flag.
 */
package com.valvovia.canread.router

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.valvovia.canread.main.banner.BookBannerDetailActivity
import com.valvovia.canread.start.StartUpActivity

class BannerDetailRouter : RouteBase() {
    override fun getTag() = NAME

    override fun handle(context: Context, uri: Uri, flag: MutableLiveData<Boolean>, isPreRoute: Boolean) {
        val novelType = uri.getQueryParameter(NOVEL_TYPE)
        val mallId = uri.getQueryParameter(MALL_ID)
        val title = uri.getQueryParameter(TITLE) ?: ""
        val bannerId = uri.getQueryParameter(BANNER_ID)
        // Each value keeps its -1 default when its parameter is missing, empty or not a number,
        // since a throwing conversion is swallowed before the assignment happens.
        var intType = -1
        var intMallId = -1
        var longId = -1L
        try {
            if (!TextUtils.isEmpty(novelType)) {
                intType = novelType!!.toInt()
            }
        } catch (e: Exception) {
        }
        try {
            if (!TextUtils.isEmpty(mallId)) {
                intMallId = mallId!!.toInt()
            }
        } catch (e: Exception) {
        }
        try {
            if (!TextUtils.isEmpty(bannerId)) {
                longId = bannerId!!.toLong()
            }
        } catch (e: Exception) {
        }
        // mallId plays no part in this test: novelType "abc" with bannerId "42" gives intType -1
        // and longId 42, which still launches.
        if (intType < 0 && longId < 0) {
            flag.postValue(false)
        } else {
            BookBannerDetailActivity.start(
                context, intType, intMallId, title, page = "link", bannerId = longId
            )
            flag.postValue(true)
        }
        // StartUpActivity is finished on both outcomes, including the false one.
        if (context is StartUpActivity) {
            context.finish()
        }
    }

    companion object {
        const val NAME     = "bannerDetail"
        const val NOVEL_TYPE = "novelType"
        const val MALL_ID    = "mallId"
        const val TITLE      = "title"
        const val BANNER_ID  = "bannerId"
    }

    init {
        routeList = arrayOf("home")
    }
}
