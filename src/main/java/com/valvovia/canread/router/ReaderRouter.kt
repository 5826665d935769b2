/*
 * Turns a reader deep link into an opened book. handle reads the novel and chapter ids plus share
 * and tab parameters from the URI. It rejects a negative or missing novel id with a toast;
 * otherwise it calls getNovelInfo, which shows a loading state and asks the book API for the
 * book's details. A non-empty result opens ReaderActivity with the first book. An empty or null
 * list, a failed response or an exception goes to onGetBookFromNetFailed, which looks the book up
 * in the local database for the current user instead. Each path reports its outcome through the
 * flag LiveData: true when the reader was started, false otherwise.
 */
package com.valvovia.canread.router

import android.content.Context
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import app.api.BookApi
import com.valvovia.canread.base.BaseActivity
import com.valvovia.canread.login.LoginController
import com.valvovia.canread.read.ReaderActivity
import com.valvovia.canread.start.StartUpActivity
import com.valvovia.readbook.data.DatabaseHolder
import com.valvovia.util.ToastUtil
import com.welbefen.network.BaseModel
import com.welbefen.network.RetrofitManager
import logger.SwLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class ReaderRouter : RouteBase() {
    /**
     * Holds the query parameter names read by handle, plus the route name and the log tag.
     */
    companion object {
        const val NAME = "reader"
        const val NOVEL_ID = "novelId"
        const val CHAPTER_ID = "chapterId"
        const val SOURCE = "source"
        const val SHARE_UID = "fromUid"
        const val MALL_ID = "mall_id"
        const val SHARE_TYPE = "share_type"
        const val TAB_NAME = "tab_name"
        const val TAB_ID = "tab_id"
        const val SHOW_BATCH_UNLOCK = "autoShowBatchUnlock"
        const val TAG = "ReaderRouter"
    }

    init {
        // Sets "home" as this router's route list, replacing the empty default from RouteBase.
        routeList = arrayOf("home")
    }

    override fun getTag(): String {
        // madeRoute passes this name, "reader", to RouteManager.buildTargetUri to build this
        // router's URI.
        return NAME
    }

    override fun handle(
        context: Context,
        uri: Uri,
        flag: MutableLiveData<Boolean>,
        isPreRoute: Boolean
    ) {
        // -1 marks an id that is missing or not a number.
        var novelId = -1L
        var chapterId = -1L
        // Both ids share one try block and chapterId is parsed first, so a non-numeric chapterId
        // also leaves novelId at -1 and the link is rejected. A missing chapterId just stays -1.
        try {
            chapterId = uri.getQueryParameter(CHAPTER_ID)?.toLong() ?: -1L
            novelId = uri.getQueryParameter(NOVEL_ID)?.toLong() ?: -1L
        } catch (e: Exception) {
        }

        val fromUid = try {
            uri.getQueryParameter(SHARE_UID)
        } catch (e: Exception) {
            null
        }

        val mallId = try {
            uri.getQueryParameter(MALL_ID)
        } catch (e: Exception) {
            null
        }

        val shareType = try {
            uri.getQueryParameter(SHARE_TYPE)
        } catch (e: Exception) {
            null
        }

        val tabName = try {
            uri.getQueryParameter(TAB_NAME)
        } catch (e: Exception) {
            null
        }
        val tabId = try {
            uri.getQueryParameter(TAB_ID)
        } catch (e: Exception) {
            null
        }

        // String?.toBoolean() is true only for "true" in any letter case, so a missing parameter
        // or a value such as "1" gives false.
        val autoShowBatchUnlock = try {
            uri.getQueryParameter(SHOW_BATCH_UNLOCK).toBoolean()
        } catch (e: Exception) {
            false
        }

        // Zero counts as a valid id; only the -1 default or a negative value in the link leads to
        // the toast.
        if (novelId >= 0) {
            // An explicit source parameter wins. Otherwise a non-blank share_type marks the link
            // as "share_link" and anything else as "other", so share_type=wa with no source gives
            // "share_link".
            val source = uri.getQueryParameter(SOURCE) ?: if (shareType.isNullOrBlank()) {
                "other"
            } else {
                "share_link"
            }

            // channel is the inherited RouteBase field, which holds what parseCommonParam last
            // stored, or an empty string if it never ran.
            getNovelInfo(context, flag, novelId, chapterId, source, fromUid, channel, tabId,tabName,mallId,autoShowBatchUnlock)
        } else {
            ToastUtil.showToast("The novel id is incorrect")
            // The observer of the flag learns the route failed, and no screen is started.
            flag.postValue(false)
        }
    }

    private fun getNovelInfo(
        context: Context,
        flag: MutableLiveData<Boolean>,
        novelId: Long,
        chapterId: Long,
        source: String,
        shareUid: String?,
        channel: String,
        tabId: String? = null,
        tabName: String? = null,
        mallId: String? = null,
        showBatchUnlock: Boolean = false
    ) {
        // The loading indicator shown here is closed either on success below or in
        // onGetBookFromNetFailed.
        if (context is BaseActivity<*>) {
            context.showLoad()
        }

        // Both callbacks carry the same arguments, so a failed response and a thrown exception
        // fall back to the local lookup just like an empty result does.
        val failed = NovelInfoErrorCallback(this ,context, flag, novelId, chapterId, source, shareUid,channel,tabId,tabName,mallId)
        val error = NovelInfoExceptionCallback(this ,context, flag, novelId, chapterId, source, shareUid,channel,tabId,tabName,mallId)

        RetrofitManager.request(BookApi::class.java, {
            // The novel id is sent as a decimal string, e.g. 1024L becomes "1024".
            this.getBookDetail("$novelId")

        }, { result ->
            val list = result.data
            if (list != null) {
                if (list.isEmpty()) {
                    onGetBookFromNetFailed(context, flag, novelId, chapterId, source, shareUid,channel,tabId,tabName,mallId)
                } else {
                    // Only the first book of the list is used; any further entries are ignored.
                    val book = list.first()
                    ReaderActivity.start(context, book, source, chapterId, shareUid = shareUid, channel = channel, tabId = tabId,mallId = mallId,tabName = tabName, autoShowBatchUnlock = showBatchUnlock)
                    flag.postValue(true)

                    if (context is BaseActivity<*>) {
                        context.closeLoad()
                    }
                    // The start-up screen is finished once the reader has been launched from it.
                    if (context is StartUpActivity) {
                        context.finish()
                    }
                }
            } else {
                onGetBookFromNetFailed(context, flag, novelId, chapterId, source, shareUid,channel,tabId,tabName,mallId)
            }

        }, failed, onError = error)
    }

    /**
     * Runs the database lookup on the IO dispatcher in a fresh MainScope, while the lines after
     * the launch run at once. So the loading state is closed and a StartUpActivity is finished
     * before the lookup result is known.
     */
    private fun onGetBookFromNetFailed(
        context: Context,
        flag: MutableLiveData<Boolean>,
        bookId: Long,
        chapterId: Long,
        source: String,
        shareUid: String?,
        channel: String,
        tabId: String? = null,
        tabName: String? = null,
        mallId: String? = null
    ) {
        // Falls back to the book stored locally for the current user
        MainScope().launch(Dispatchers.IO) {
            // The lookup is keyed by both the book id and the current uid, so a book saved under
            // another account is not found.
            val book = DatabaseHolder.getDatabase().bookDao()
                .findBook(bookId, LoginController.getCurrentUid())

            if (context is BaseActivity<*>) {
                // closeLoad is sent back through the activity's lifecycleScope, which runs on the
                // main thread, because this block runs on an IO thread.
                context.lifecycleScope.launch {
                    context.closeLoad()
                }
            }
            // Unlike the network path, this start passes no autoShowBatchUnlock value, so the
            // link's batch-unlock flag is not applied here.
            if (book != null) {
                ReaderActivity.start(
                    context,
                    book,
                    source,
                    chapterId,
                    shareUid = shareUid,
                    channel = channel,
                    tabId = tabId,
                    mallId = mallId,
                    tabName = tabName
                )
                // postValue is used because this runs off the main thread.
                flag.postValue(true)
            } else {
                flag.postValue(false)
            }
        }

        if (context is BaseActivity<*>) {
            context.closeLoad()
        }
        if (context is StartUpActivity) {
            context.finish()
        }
    }

    /**
     * Wraps a failed response (a BaseModel with code and msg) as a function object so it can be
     * passed to RetrofitManager.request. It hands the stored arguments to the local fallback, then
     * logs the code and message.
     */
    private class NovelInfoErrorCallback(
        val router: ReaderRouter,
        val context: Context,
        val flag: MutableLiveData<Boolean>,
        val bookId: Long,
        val chapterId: Long,
        val source: String,
        val uid: String?,
        val channel: String,
        val tabId: String? = null,
        val tabName: String? = null,
        val mallId: String? = null
    ) : ((BaseModel<*>) -> Unit) {

        override fun invoke(model: BaseModel<*>) {
            router.onGetBookFromNetFailed(
                context,
                flag,
                bookId,
                chapterId,
                source,
                uid,
                channel,
                tabId,
                tabName,
                mallId
            )
            SwLogger.error(TAG, "batchNovelInfo fail, ${model.code}, ${model.msg}")
        }
    }

    /**
     * Works like NovelInfoErrorCallback but for an Exception raised during the request; the
     * exception is logged after the fallback is started.
     */
    private class NovelInfoExceptionCallback(
        val router: ReaderRouter,
        val context: Context,
        val flag: MutableLiveData<Boolean>,
        val bookId: Long,
        val chapterId: Long,
        val source: String,
        val uid: String?,
        val channel: String,
        val tabId: String? = null,
        val tabName: String? = null,
        val mallId: String? = null
    ) : ((Exception) -> Unit) {

        override fun invoke(exception: Exception) {
            router.onGetBookFromNetFailed(
                context,
                flag,
                bookId,
                chapterId,
                source,
                uid,
                channel,
                tabId,
                tabName,
                mallId
            )
            SwLogger.error(TAG, "batchNovelInfo error, $exception")
        }
    }
}
