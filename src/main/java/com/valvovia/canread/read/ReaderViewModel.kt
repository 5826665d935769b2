/*
 * Drives the reader screen's data: it loads a book's chapter list, restores the reading position,
 * unlocks paid chapters, reports reading progress, fetches balance, ad and recommendation
 * settings, and runs the payment order flow. Almost every network call goes through
 * RetrofitManager with separate success, failure and error lambdas. Results land either in
 * ReadBookSource, the shared reading state, or in the MutableStateFlow and LiveData fields that
 * the UI reads through the getters. initBook is the entry point for a new book: it resets per-book
 * fields and starts the balance, unlock-status and tail-config requests without waiting for them.
 * It then loads chapters on the IO dispatcher, resolves the start position and jumps there.
 * Recommendation lists are kept in fields so repeated calls can reuse them.
 */
package com.valvovia.canread.read

import android.app.Activity
import android.app.Application
import android.util.ArrayMap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api.BookApi
import app.api.BookUnlockApi
import app.api.GiftApi
import app.api.PixelApi
import app.api.TaskApi
import app.api.UserApi
import com.valvovia.canread.base.BaseViewModel
import com.valvovia.canread.net.FinalChapterClickEvent
import com.valvovia.canread.net.FinalChapterInfo
import com.valvovia.canread.net.FinalChapterRecEvent
import com.valvovia.canread.net.RechargeBtnClickEvent
import com.valvovia.canread.net.service.AutoAddBookshelf
import com.valvovia.canread.net.service.DailyTaskReadRecReportModel
import com.valvovia.canread.net.service.NovelMallChapterTailConfigModel
import com.valvovia.canread.rate.BookRateUsDialog
import com.valvovia.canread.web.WebActivity
import com.valvovia.canread.web.WebChargeActivity
import com.valvovia.canread.web.WebDialogActivity
import com.valvovia.common.AppConfig
import com.valvovia.plugin.pay.CreateOrderModel
import com.valvovia.plugin.pay.GpBillingManager
import com.valvovia.plugin.pay.PayResult
import com.valvovia.plugin.pay.PaymentProduct
import com.valvovia.plugin.pay.PaymentReaderMode
import com.valvovia.plugin.pay.PaymentService
import com.valvovia.readbook.ChapterContentParser
import com.valvovia.readbook.PageLayout
import com.valvovia.readbook.ReadBookSource
import com.valvovia.readbook.data.entities.Book
import com.valvovia.readbook.data.entities.Chapter
import com.valvovia.readbook.model.TextChapter
import com.valvovia.readbook.pipeline.BookRecordManager
import com.valvovia.readbook.pipeline.ChapterDataFetcher
import com.valvovia.tracker.Trackers
import com.valvovia.user.LoginStorage
import com.valvovia.util.KeyStoreCipher
import com.valvovia.util.ToastUtil
import com.valvovia.yaread.R
import com.welbefen.network.RetrofitManager
import com.valvovia.canread.event.BookCollectEvent
import com.valvovia.canread.event.WaitFreeUnlockEvent
import org.greenrobot.eventbus.EventBus
import com.valvovia.canread.helper.TitleBarHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import logger.SwLogger
import textlayout.RichContent
import textlayout.TextPage
import com.valvovia.plugin.event.pixel.PixelEventBase
import app.account.AppPreferences
import reader.time.ReadTimeTracker
import kotlin.math.max

/**
 * View model for one reading session. Its fields act as per-book caches, and initBook clears only
 * lastChapterId and recommendBooks, so the other caches carry over when a new book is opened on
 * the same instance.
 */
class ReaderViewModel(application: Application) : BaseViewModel(application) {
    companion object

    /**
     * Starts at (-1, -1). Callers reach it only through getChapterIndexFlow, which hands out the
     * mutable flow itself.
     */
    private val chapterIndexFlow = MutableStateFlow<Pair<Int, Int>>(Pair(-1, -1))
    /**
     * Written only by fetchUnlockStatus and applyUnlockStatus, each time with whether the book's
     * auto-unlock status equals 1.
     */
    private val loadingFlow = MutableStateFlow<Boolean>(false)
    /**
     * Holds (gold, bonus) from fetchBalance, with 0 in place of any missing value, and stays (-1,
     * -1) until the first balance response arrives.
     */
    private val readPosFlow = MutableStateFlow<Pair<Int, Int>>(Pair(-1, -1))
    /**
     * updateReadTime resets this to (-1, -1). A StateFlow drops a value equal to the current one,
     * so that reset emits only if some other writer has changed the pair first.
     */
    private val durPosFlow = MutableStateFlow<Pair<Int, Int>>(Pair(-1, -1))
    /**
     * Lazily created shared reading state: the current book, chapter list, unlock flags, page and
     * coin counters and tail config. Most methods below read or write it.
     */
    val readBookSource: ReadBookSource by lazy {
        ReadBookSource()
    }

    // 推荐书籍相关变量
    private var recommendBooks: List<Book>? = null          // 推荐书籍列表
    /**
     * Cache for fetchRecommendChapterEndBooks. It is reused only when no refresh is asked for and
     * the cached list is non-empty.
     */
    private var chapterEndBooks: List<Book>? = null         // 章节结尾推荐书
    /**
     * Set by fetchRecommendPopupData only when the first popup entry carries a non-null list;
     * otherwise the previous value stays.
     */
    private var readPopupBooks: List<Book>? = null          // 阅读弹窗推荐书
    /**
     * Taken from the first popup entry in fetchRecommendPopupData; it is not copied into
     * popupChapterNumFlow here.
     */
    private var popupChapterNum: Int? = null                // 弹出的章节号

    // 商城弹窗相关变量
    private var popupMallId: Int = 0
    /**
     * Written together with popupMallId from the first popup entry, and null until a popup
     * response with entries arrives.
     */
    private var popupMallTitle: String? = null

    /**
     * Lazily created on first access, so no tracker exists until a caller touches this property.
     */
    val readTimeTracker: ReadTimeTracker by lazy {
        ReadTimeTracker()
    }

    /**
     * Starts with a placeholder model built from an empty string and 0. reportReadChapter replaces
     * it only when the response carries data.
     */
    private val readReportFlow = MutableStateFlow<DailyTaskReadRecReportModel>(DailyTaskReadRecReportModel("", 0))
    private val chapterTailLiveData: MutableLiveData<Int> = MutableLiveData()
    private val popupChapterNumFlow = MutableStateFlow<Int>(-1)
    private val toastMessageFlow = MutableStateFlow<String>("")
    private val paymentReaderModeFlow = MutableStateFlow<PaymentReaderMode?>(null)

    /**
     * Set to true only by a successful add2Lib and never reset here, so it reports whether any add
     * succeeded during this view model's life.
     */
    private var addedToLib: Boolean = false

    /**
     * Maps a recommended book's id to its first chapter and that chapter's parsed content.
     * getRecommendBookFirstChapter can then re-paginate without a network call. Entries are never
     * removed, so the map grows with every distinct recommended book opened.
     */
    private val chapterCache = ArrayMap<Long, Pair<Chapter, List<RichContent>>>()

    /**
     * 获取推荐书籍第一章的标题和内容
     *
     * @param book 书籍
     * @return 章节标题和页面列表
     */
    suspend fun getRecommendBookFirstChapter(
        book: Book
    ): Pair<String, List<TextPage>>? {

        // Three stages: a cache hit is paginated straight away; on a miss the chapter list is
        // fetched and its first chapter's encrypted content is downloaded, decrypted, parsed,
        // paginated and cached. The result is null when the list is missing or empty, or when the
        // content request returns no data, fails or errors.
        val id = book.mId
        // 1. 先从缓存获取
        if (chapterCache.containsKey(id)) {
            val cached = chapterCache[id]
            if (cached != null) {
                // Only parsed content is cached; buildPages runs again on every cache hit, so the
                // returned TextPage objects are new each time.
                val list = buildPages(cached.first, cached.second)
                return Pair(cached.first.title, list)
            }
        }

        // 2. 缓存不存在，从网络加载
        val chaptersModel = RetrofitManager.request(
            BookApi::class.java,
            { getChapterList(id) },
            onSuccess = { it },
            onFailed = { null },
            onError = { null }
        ).await()

        // A failed or errored list request yields null from its lambdas, and a response without
        // data also ends here with null.
        val chapters = chaptersModel?.data ?: return null
        if (chapters.isEmpty()) {
            return null
        }

        // 3. 网络加载章节内容
        val secretKey = KeyStoreCipher.randomString(16)
        // Index 0 is safe because the empty check above already returned.
        val chapter = chapters[0]

        // The random 16-character key passed into the request is the same key used below to
        // decrypt the returned content, so each call works with its own key.
        return RetrofitManager.request(
            BookApi::class.java,
            { it.getRecommendBookFirstChapterPair(secretKey, id, chapter) },
            onSuccess = { model ->
                val chapterInfo = model.data
                if (chapterInfo != null) {
                    // Decryption uses the key made in this call; content encrypted under any other
                    // key will not come out as readable text.
                    val decrypted =
                        KeyStoreCipher.decryptAes(chapterInfo.content, secretKey)
                    // Parsing takes the book and chapter as well as the plain text, producing the
                    // RichContent list that both pagination and the cache use.
                    val richContents = ChapterContentParser.parseChapter(
                        book,
                        chapter,
                        decrypted
                    )
                    val pages =
                        buildPages(chapter, richContents)
                    // The cache is written only after decryption and parsing succeed, so a failed
                    // attempt leaves no entry and the next call tries the network again.
                    chapterCache[id] = Pair(
                        chapter,
                        richContents
                    )
                    Pair(chapter.title, pages)
                } else {
                    null
                }
            },
            onFailed = {
                SwLogger.error(
                    TitleBarHelper.tag(this),
                    "从网络获取章节内容failed: $id，${it.code}, ${it.msg}"
                )
                null
            },
            onError = {
                SwLogger.error(
                    TitleBarHelper.tag(this),
                    "error: $id，$it"
                )
                null
            }
        ).await()
    }

    /**
     * 构建章节页面列表
     */
    fun buildPages(
        first: Chapter,
        richContents: List<RichContent>
    ): List<TextPage> {
        // The whole chapter is paginated in one call and only the resulting page list is kept; the
        // other fields of the layout result are dropped.
        val pages = PageLayout.paginateChapter(
            first,
            richContents,
            1
        ).pages
        // Every page in the list is flagged isRecommend = true before it is returned, including
        // pages rebuilt from the cache.
        pages.forEach { it.isRecommend = true }
        return pages
    }


    /**
     * Pending flag used by trackRecEvent; see that method for how it is set and cleared.
     */
    private var recEventSent: Boolean = false

    /**
     * 获取自动解锁状态
     */
    fun fetchUnlockStatus(bookId: Long) {
        // Asks the server for the book's auto-unlock status. When data is present, status == 1
        // sets both loadingFlow and readBookSource.pageTurnEnabled to true, and any other value
        // sets both to false. A failure or error is only logged and leaves both values as they
        // were.
        RetrofitManager.request(
            BookUnlockApi::class.java,
            { getAutoUnlock(bookId) },
            onSuccess = {
                val statusModel = it.data
                if (statusModel != null) {
                    // The flow is assigned inside a coroutine launched on viewModelScope, while
                    // pageTurnEnabled below is set directly in the callback.
                    viewModelScope.launch {
                        loadingFlow.value = statusModel.status == 1
                    }
                    readBookSource.pageTurnEnabled = statusModel.status == 1
                }
            },
            onFailed = {
                SwLogger.error(TitleBarHelper.tag(this), "fetchBalance fail, " + it.code + ", " + it.msg)
            },
            onError = {
                SwLogger.error(TitleBarHelper.tag(this), "fetchBalance error, $it")
            },
            scope = viewModelScope
        )
    }


    /**
     * 收藏书籍
     */
    fun add2Lib(
        novel: Book,
        from: String = "",
        addMethod: String = "",
        success: (() -> Unit)? = null,
        onComplete: (() -> Unit)? = null
    ) {
        // An already collected book returns here without calling success or onComplete, so callers
        // waiting on onComplete get no callback in this case.
        if (novel.isCollect == 1) {
            return
        }

        // On success the order is: set addedToLib, call success, call onComplete, post
        // BookCollectEvent, then report the pixel event. Failure and error both log and call
        // onComplete, so onComplete fires once per request whatever the outcome.
        RetrofitManager.request(
            BookApi::class.java,
            { it.add2Lib(novel) },
            onSuccess = {
                addedToLib = true
                success?.invoke()
                onComplete?.invoke()
                EventBus.getDefault().post(BookCollectEvent(novel.mId, true))
                PixelEventBase.reportAddToLibrary(novel.mId.toString())
            },
            onFailed = {
                SwLogger.error(TitleBarHelper.tag(this), "book:" + novel.mId + " add2Lib fail, " + it.code + ", " + it.msg)
                onComplete?.invoke()
            },
            onError = {
                SwLogger.error(TitleBarHelper.tag(this), "book:" + novel.mId + " dd2Lib error, " + it)
                onComplete?.invoke()
            },
            scope = viewModelScope
        )
    }


    /**
     * 上报阅读任务
     */
    fun reportReadChapter(
        bookId: Long,
        chapterId: Long,
        taskBegin: Int
    ) {
        // Reports a chapter read for the daily task with the given taskBegin value. No scope is
        // passed, unlike most calls here, and displayToastWhenError is set to true.
        RetrofitManager.request(
            TaskApi::class.java,
            { it.sendReadChapterReport(bookId, chapterId, taskBegin) },
            onSuccess = {
                val data = it.data
                if (data != null) {
                    // A response without data leaves the previous report in the flow.
                    readReportFlow.value = data
                }
            },
            onFailed = {
                SwLogger.error(TitleBarHelper.tag(this), "queryBonus fail, " + it.code + ", " + it.msg)
            },
            onError = {
                SwLogger.error(TitleBarHelper.tag(this), "queryBonus error, $it")
            },
            displayToastWhenError = true
        )
    }

    /**
     * 添加所有书籍到书架
     */
    suspend fun addAll2Lib(datas: List<Book>, from: String): Boolean {
        // Ids are joined with commas, for example books 12 and 34 give "12,34". An empty list
        // gives an empty string, which is still sent.
        val ids = datas.map { it.mId }.joinToString(",")

        // syncRequest suspends for the result; only the success lambda yields true. Failure,
        // rejection, error and a null result all become false.
        return RetrofitManager.syncRequest(
            BookApi::class.java,
            { it.addAll2Lib(ids) },
            onSuccess = {
                PixelEventBase.reportAddToLibrary(ids)
                true
            },
            onFailed = {
                SwLogger.error(TitleBarHelper.tag(this), "book:" + ids + " addAll2Lib fail, " + it.code + ", " + it.msg)
                false
            },
            onRejected = {
                false
            },
            onError = {
                SwLogger.error(TitleBarHelper.tag(this), "book:" + ids + " addAll2Lib error, " + it)
                false
            }
        ) ?: false
    }

    /**
     * Last chapter id sent to the server by saveRecord, used to skip duplicate remote saves.
     * initBook resets it to 0.
     */
    private var lastChapterId = 0L

    /**
     * 保存阅读记录
     */
    fun saveRecord(book: Book, chapterId: Long) {
        // The local record is saved on every call; only the remote save below depends on the
        // chapter changing.
        BookRecordManager.saveRecord(book)

        // Calling saveRecord(book, 7) twice in a row sends one request; a later call with 8 sends
        // another. A chapterId of 0 right after initBook matches the reset value and is not sent.
        if (chapterId != lastChapterId) {
            // The id is stored before the request runs, so if the request fails it is not retried
            // for the same chapter.
            lastChapterId = chapterId

            RetrofitManager.request(
                BookApi::class.java,
                { it.saveRecord(book, chapterId) },
                onSuccess = {
                },
                onFailed = {
                    SwLogger.error(
                        TitleBarHelper.tag(this),
                        "book:" + book.mId + " setReadRecord failed, " + it.code + ", " + it.msg
                    )
                },
                onError = {
                    SwLogger.error(TitleBarHelper.tag(this), "book:" + book.mId + " setReadRecord error, " + it)
                },
                scope = viewModelScope
            )
        }
    }


    /**
     * 请求任务奖励
     */
    fun requestTaskBonus() {
        // Used after a successful unlock. The coroutine waits 3000 ms on viewModelScope and then
        // fetches the task list; the success lambda is empty, so only failures leave a trace, in
        // the log.
        viewModelScope.launch {
            // 延迟3秒后再触发
            delay(3000)

            RetrofitManager.request(
                TaskApi::class.java,
                { it.fetchTaskList() },
                onSuccess = {
                },
                onFailed = {
                    SwLogger.error(
                        TitleBarHelper.tag(this),
                        "解锁后，请求任务奖励状态 fail, " + it.code + ", " + it.msg
                    )
                },
                onError = {
                    SwLogger.error(TitleBarHelper.tag(this), "解锁后，请求任务奖励状态 error, $it")
                },
                scope = viewModelScope,
                displayToastWhenError = true
            )
        }
    }

    /**
     * 初始化章节列表
     */
    fun initChapterList(
        book: Book,
        chapterList: List<Chapter>,
        chapterIndex: Int,
        chapterPos: Int,
        success: (() -> Unit)?
    ) {
        // Runs on the IO dispatcher, so the chapter list and jump are applied off the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            // The chapter list is set before the index, so the index refers to the new list.
            // success is invoked on the main thread, since the reader shows dialogs in it.
            readBookSource.chapterList = chapterList
            // Jumps to the resolved chapter and position through updateReadingIndex, which calls
            // jumpToChapter.
            updateReadingIndex(chapterIndex, chapterPos)
            // success runs only after the list and jump are applied, because withContext suspends
            // until the main-thread block finishes.
            kotlinx.coroutines.withContext(Dispatchers.Main) { success?.invoke() }
        }
    }

    /**
     * 章节切换时处理
     */
    fun onChapterChange() {
        // Needs both a current book and a chapter list; if either is null nothing is written.
        val book = readBookSource.book ?: return
        val chapterList = readBookSource.chapterList ?: return

        viewModelScope.launch(Dispatchers.IO) {
            // Disk writes run in a coroutine on the IO dispatcher, so this method returns before
            // saving completes.
            ChapterDataFetcher.saveChaptersToDisk(book, chapterList)
        }
    }

    /**
     * 加载章节列表数据
     */
    fun loadChapterList(
        book: Book,
        chapterId: Long,
        chapterList: List<Chapter>?,
        success: (() -> Unit)?
    ) {
        // Non-empty path: resolve the saved position, stop the fetch pipeline, reset the source
        // for this book and, if the source then has no chapters, install the list and refresh fan
        // ranking.
        if (!chapterList.isNullOrEmpty()) {
            // getReadRecord may block on a network call, which is why initBook calls this method
            // from Dispatchers.IO.
            val position = getReadRecord(book, chapterId, chapterList)
            // The pipeline is cancelled before resetData, so fetches for the previous book cannot
            // complete into the reset source.
            ChapterDataFetcher.cancelPipeline()
            readBookSource.resetData(book)
            val list = readBookSource.chapterList
            // If the source still holds chapters after resetData, neither initChapterList nor
            // success runs, and the method returns with no callback.
            if ((list?.size ?: 0) == 0) {
                initChapterList(book, chapterList, position.first, position.second, success)
                refreshRankInfo(book.mId)
            }
            return
        }
        // Empty or null list path: the source gets an empty list, is reset for the book, a
        // recommendation event is forced, and the empty-chapter view plus success run on the main
        // thread.
        readBookSource.chapterList = ArrayList()
        readBookSource.resetData(book)
        trackRecEvent(true)
        viewModelScope.launch(Dispatchers.Main) {
            readBookSource.showEmptyChapter()
            success?.invoke()
        }
        SwLogger.warn(TitleBarHelper.tag(this), "book:" + book.mId + " isEmpty")
    }


    /**
     * 获取章节索引流
     */
    @JvmName("chapterIndexFlowOf")
    fun getChapterIndexFlow(): MutableStateFlow<Pair<Int, Int>> {
        // @JvmName gives the JVM method the name chapterIndexFlowOf; Kotlin callers still use
        // getChapterIndexFlow. Like the getters below, it returns the mutable flow itself, so
        // callers can also write to it.
        return chapterIndexFlow
    }

    /**
     * 获取加载状态流
     */
    fun getLoadingFlow(): MutableStateFlow<Boolean> {
        // Returns the same flow that fetchUnlockStatus and applyUnlockStatus write.
        return loadingFlow
    }

    /**
     * 获取阅读记录位置流
     */
    fun getReadPosFlow(): MutableStateFlow<Pair<Int, Int>> {
        // Returns the flow holding (gold, bonus) from fetchBalance.
        return readPosFlow
    }

    /**
     * 获取当前阅读位置流
     */
    fun getDurPosFlow(): MutableStateFlow<Pair<Int, Int>> {
        return durPosFlow
    }

    /**
     * 获取是否已收藏
     */
    fun isAddedToLibrary(): Boolean {
        // True once any add2Lib request in this view model has succeeded.
        return addedToLib
    }

    /**
     * 获取阅读弹窗推荐书籍列表
     */
    fun getReadPopupBooks(): List<Book>? {
        // May hold a list from an earlier response, since fetchRecommendPopupData does not clear
        // it.
        return readPopupBooks
    }

    /**
     * 获取商城ID
     */
    fun getPopupMallId(): Int {
        // 0 until fetchRecommendPopupData receives a popup entry.
        return popupMallId
    }

    /**
     * 获取商城标题
     */
    fun getPopupMallTitle(): String? {
        return popupMallTitle
    }

    /**
     * 获取阅读报告流
     */
    fun getReadReportFlow(): MutableStateFlow<DailyTaskReadRecReportModel> {
        // The placeholder model until reportReadChapter receives data.
        return readReportFlow
    }

    /**
     * 获取章节尾部数据
     */
    fun getChapterTailLiveData(): MutableLiveData<Int> {
        return chapterTailLiveData
    }

    /**
     * 获取弹出章节号流
     */
    fun getPopupChapterNumFlow(): MutableStateFlow<Int> {
        return popupChapterNumFlow
    }

    /**
     * 获取 Toast 消息流
     */
    fun getToastMessageFlow(): MutableStateFlow<String> {
        return toastMessageFlow
    }

    /**
     * Written by fetchPaymentReaderData with the response data, which may be null.
     */
    fun getPaymentReaderModeFlow(): MutableStateFlow<PaymentReaderMode?> {
        return paymentReaderModeFlow
    }

    fun fetchPaymentReaderData(onSuccess: (() -> Unit)?) {
        // True for non-members, or whenever freeEnabledFlow is true. It only decides whether
        // RetrofitManager shows a toast on error.
        val useTestApi = !LoginStorage.isMember() || AppConfig.freeEnabledFlow.value
        RetrofitManager.request(
            PaymentService::class.java,
            { it.fetchPaymentReaderData() },
            onSuccess = {
                viewModelScope.launch {
                    // The onSuccess callback below is called without waiting for this launched
                    // assignment.
                    paymentReaderModeFlow.value = it.data
                }
                onSuccess?.invoke()
            },
            onFailed = {
                SwLogger.error(TitleBarHelper.tag(this), "fetchPaymentReaderData fail, " + it.code + ", " + it.msg)
            },
            onError = {
                SwLogger.error(TitleBarHelper.tag(this), "fetchPaymentReaderData error, $it")
            },
            scope = viewModelScope,
            displayToastWhenError = useTestApi,
            fixedErrorBody = {
                SwLogger.debug(TitleBarHelper.tag(this), "仅深链用户且非审核版本才予以加载档位显示")
            }
        )
    }


    /**
     * 记录推荐书籍点击事件
     */
    fun trackFinalChapterClick(
        bookId: Long,
        content_id: String
    ) {
        // Does nothing until fetchRecommendBooks has built finalChapterRecEvent, because the mall
        // id comes from that event.
        val recEvent = finalChapterRecEvent ?: return
        val mallId = recEvent.mall_id

        // With no current book the source book id is sent as an empty string; the clicked book
        // goes out as toBookId.
        val currentBookId = readBookSource.book?.mId?.toString() ?: ""
        val toBookId = bookId.toString()

        // One click event is sent per call, with no dedupe against earlier clicks.
        Trackers.sendTrackData(FinalChapterClickEvent(mallId, currentBookId, content_id, toBookId))
    }

    /**
     * 发送催更
     */
    fun sendUrge(
        novelId: Long,
        chapterId: Long,
        count: Int
    ) {

        // Sends only the novel id. Only a success lambda is given, so the toast appears on success
        // and nothing here handles failure.
        RetrofitManager.request(
            BookApi::class.java,
            { it.sendUrge(novelId) },
            onSuccess = {
                ToastUtil.showToast(R.string.qf)
            }
        )
    }


    /**
     * 初始化书籍
     */
    fun initBook(book: Book, chapterId: Long, success: (() -> Unit)?) {
        // Lets the first saveRecord for the new book reach the server for any chapter other than
        // 0.
        lastChapterId = 0L
        // Clears only this cache, so fetchRecommendBooks refetches for the new book;
        // chapterEndBooks, readPopupBooks and the popup mall fields keep their old values.
        recommendBooks = null

        // These three requests are started without waiting, so their results may arrive before or
        // after the chapter list is loaded.
        fetchBalance()
        fetchUnlockStatus(book.mId)
        fetchRecommendChapterRules()

        viewModelScope.launch(Dispatchers.IO) {
            // A null or empty result from fetchChapterList goes down loadChapterList's empty-list
            // path.
            loadChapterList(book, chapterId, ChapterDataFetcher.fetchChapterList(book.mId, true), success)
        }
    }

    /**
     * 计算阅读位置
     */
    fun getReadRecord(book: Book, chapterId: Long, chapterList: List<Chapter>): Pair<Int, Int> {
        // Resolves (chapter index, position in chapter). A negative chapterId asks the server for
        // the last read chapter; otherwise the given id is looked up in the list. The local saved
        // book fills the gaps, and both numbers are clamped at 0 on return.
        var chapterIndex = -1
        var posInChapter: Int

        val readBook = BookRecordManager.findSavedBook(book)
        // The read-finished flag is copied from the locally saved record onto the passed book as a
        // side effect.
        book.isReadFinish = readBook.isReadFinish

        if (chapterId < 0L) {
            // runBlocking blocks the calling thread until syncRequest returns. Failure and error
            // log and yield null, which selects the local-record branch.
            val record = runBlocking { RetrofitManager.syncRequest(
                BookApi::class.java,
                { getReadRecord(book.mId) },
                onSuccess = { it },
                onFailed = {
                    SwLogger.error(
                        TitleBarHelper.tag(this),
                        "book:" + book.mId + " getReadRecord failed, " + it.code + ", " + it.msg
                    )
                    null
                },
                onError = {
                    SwLogger.error(
                        TitleBarHelper.tag(this),
                        "book:" + book.mId + " getReadRecord error, " + it
                    )
                    null
                }
            ) }
            val readRecord = record?.data

            if (readRecord != null) {
                // This local value shadows the lastChapterId field; the field is not changed here.
                val lastChapterId = readRecord.chapterId
                for (i in chapterList.indices) {
                    val chapter = chapterList[i]
                    if (chapter.chapterId == lastChapterId) {
                        chapterIndex = i
                        break
                    }
                }

                // The server's chapter is not in the list, so the local index is used, capped at
                // the last chapter. For example, with 10 chapters and a local index of 12 the
                // index becomes 9. An empty list gives -1, which the final max turns into 0.
                if (chapterIndex < 0) {
                    chapterIndex = if (readBook.durChapterIndex >= chapterList.size) {
                        chapterList.size - 1
                    } else {
                        readBook.durChapterIndex
                    }
                    posInChapter = readBook.durChapterPos
                } else {
                    // The server chapter was found. If it differs from the local chapter, reading
                    // starts at the top; otherwise the local position inside the chapter is kept.
                    if (readBook.durChapterIndex != chapterIndex) {
                        posInChapter = 0
                    } else {
                        posInChapter = readBook.durChapterPos
                    }
                }
            } else {
                // 使用当前进度
                chapterIndex = readBook.durChapterIndex
                // The local index is used unchecked here, so it can exceed the list size; only the
                // lower bound is clamped below.
                posInChapter = readBook.durChapterPos
            }
        } else {
            // A chapterId missing from the list leaves chapterIndex at -1, which is clamped to
            // chapter 0 on return.
            for (i in chapterList.indices) {
                val chapter = chapterList[i]
                if (chapter.chapterId == chapterId) {
                    chapterIndex = i
                    break
                }
            }

            // 章节变了，全部从顶上开始读
            if (readBook.durChapterIndex == chapterIndex) {
                // The saved position applies only when the found chapter is the one the local
                // record points at.
                posInChapter = readBook.durChapterPos
            } else {
                posInChapter = 0
            }
        }

        // For example, id not found with local index 3 gives (-1, 0) internally and returns (0,
        // 0).
        return Pair(max(0, chapterIndex), max(0, posInChapter))
    }

    fun updateReadingIndex(chapterIndex: Int, durChapterPos: Int = 0) {
        // Takes the chapter index plus a position within that chapter, with 0 as the default.
        readBookSource.jumpToChapter(chapterIndex, durChapterPos, true)
    }

    /**
     * 显示评分对话框
     */
    fun showRateUsDialog(activity: Activity, bookId: Long, chapterId: Long) {
        // The dialog is shown only when AppPreferences.consumeRatePrompt() returns true; otherwise
        // the call does nothing.
        if (!AppPreferences.consumeRatePrompt()) {
            return
        }

        BookRateUsDialog(activity, bookId, chapterId).show()
    }


    /**
     * 解锁章节
     */
    fun unlockChapter(
        activity: Activity,
        book: Book,
        chapter: Chapter,
        autoUnlock: Boolean,
        callback: ((Boolean, Int?) -> Unit)?
    ) {
        // Buys one chapter. The reported code picks the path: 0 marks the chapter unlocked and
        // refreshes state, 70004 hands off to the callback or to a charge or rewards page, and
        // anything else, including null, shows an error toast. callback receives (success, code)
        // with the code filled only in the 70004 case.
        val chapterId = chapter.chapterId
        SwLogger.info(
            TitleBarHelper.tag(this),
            "book:" + book.mId + " 开始解锁章节：" + book.title + " chapterId：" + chapterId + " autoUnlock：" + autoUnlock
        )

        // The three prepare steps on the source run before the request is sent.
        readBookSource.prepareUnlock()
        readBookSource.prepareUnlockView()
        readBookSource.prepareUnlockState()


        viewModelScope.launch {
            // Success returns the response code, failure returns its code and error returns null.
            // On success the balance and task-bonus requests are started before the code is
            // examined.
            val code = RetrofitManager.request(
                BookUnlockApi::class.java,
                { it.unLockDeferred(book, chapterId, autoUnlock) },
                onSuccess = {
                    fetchBalance()

                    requestTaskBonus()

                    it.code
                },
                onFailed = {
                    SwLogger.error(
                        TitleBarHelper.tag(this),
                        "book:" + book.mId + " 解锁章节：buyChapter failed," + it.code + ", " + it.msg
                    )
                    it.code
                },
                onError = {
                    SwLogger.error(
                        TitleBarHelper.tag(this),
                        "book:" + book.mId + " 解锁章节： buyChapter error, " + it
                    )
                    null
                },
                scope = viewModelScope
            ).await()

            // Only code 0 counts as success; any other code from the success lambda falls through
            // to the later branches.
            if (code == 0) {
                // 解锁成功
                SwLogger.info(
                    TitleBarHelper.tag(this),
                    "book:" + book.mId + " 解锁成功！chapterId：" + chapterId + " autoUnlock：" + autoUnlock
                )

                ToastUtil.showToast(R.string.q7)

                // Marking the chapter unlocked locally does not wait for refreshChapterList, which
                // reloads the list in the background.
                readBookSource.setChapterUnlocked(chapterId, true)
                // Posts WaitFreeUnlockEvent only when the chapter has isWaitFree == 1.
                if (chapter.isWaitFree == 1) {
                    EventBus.getDefault().post(WaitFreeUnlockEvent())
                }

                // 请求新的章节列表
                refreshChapterList(book)

                // 开启了自动收藏
                if (readBookSource.isAutoAddLib()) {
                    // The success lambda sets isCollect to 1, so later add2Lib calls for this book
                    // return early.
                    add2Lib(book, "10", "auto_add_single", {
                        book.isCollect = 1
                        ToastUtil.showToast(R.string.mb)
                    })
                }

                // callback gets (true, null) even though the list refresh and auto add may still
                // be running.
                callback?.invoke(true, null)
                return@launch
            } else if (code == 70004) {
                // 金币不足
                SwLogger.info(
                    TitleBarHelper.tag(this),
                    "book:" + book.mId + " 金币不足"
                )
                // With a callback, the caller handles the 70004 case itself; without one, this
                // code opens the rewards page when freeEnabledFlow is true and the charge dialog
                // otherwise.
                if (callback != null) {
                    callback.invoke(false, 70004)
                } else {
                    if (AppConfig.freeEnabledFlow.value) {
                        WebActivity.goRewards(activity, "1")
                    } else {
                        // 跳转充值页
                        WebDialogActivity.showCharge(
                            activity,
                            book.mId,
                            "1",
                            "1",
                            chapterId.toString()
                        )
                    }

                }
                // The recharge click event is sent in both cases, with or without a callback.
                Trackers.sendTrackData(RechargeBtnClickEvent("1"))
                return@launch
            }

            //网络错误
            SwLogger.info(TitleBarHelper.tag(this), "book:" + book.mId + " 网络错误")
            // Every remaining code, including null from the error lambda, lands here; only 2006
            // selects R.string.f7, all others R.string.ke.
            val errorMsg = if (code == 2006) {
                R.string.f7
            } else {
                R.string.ke
            }

            ToastUtil.showToast(app.getString(errorMsg))

            // callback gets (false, null), so callers cannot tell these failures apart from each
            // other.
            callback?.invoke(false, null)

        }
    }

    /**
     * 设置自动解锁状态
     */
    suspend fun applyUnlockStatus(status: Int): Any? {
        // Without a current book the result is -1 and no request is made.
        val novel = readBookSource.book
        if (novel == null) {
            return -1
        }

        // Computed before the request, so loadingFlow gets the requested status once the server
        // reports success.
        val isOpen = status == 1
        return RetrofitManager.request(
            BookUnlockApi::class.java,
            { it.applyUnlockStatus(novel, status) },
            onSuccess = {
                SwLogger.info(
                    TitleBarHelper.tag(this),
                    "book:" + novel.mId + " 自动解锁设置成功:" + it.code
                )
                viewModelScope.launch {
                    // Keeps loadingFlow matching what fetchUnlockStatus would report after the
                    // change.
                    loadingFlow.value = isOpen
                }
                it.code
            },
            onFailed = {
                SwLogger.error(
                    TitleBarHelper.tag(this),
                    "book:" + novel.mId + " autoUnlockDeferred failed, " + it.code + ", " + it.msg
                )
            },
            onError = {
                SwLogger.error(
                    TitleBarHelper.tag(this),
                    "book:" + novel.mId + " autoUnlockDeferred error, " + it
                )
            },
            scope = viewModelScope
        ).await()
    }

    /**
     * 处理解锁等待免费阅读
     */
    suspend fun unlockWaitFree(novel: Book, textChapter: TextChapter): Int? {

        // The result is the server code on success and -1 on failure or error.
        return RetrofitManager.request(
            UserApi::class.java,
            { it.unlockWaitFree(novel, textChapter) },
            onSuccess = {
                it.code
            },
            onFailed = {
                SwLogger.error(TitleBarHelper.tag(this), "unlockWaitFree fail, " + it.code + ", " + it.msg)
                -1
            },
            onError = {
                SwLogger.error(TitleBarHelper.tag(this), "unlockWaitFree error, " + it)
                -1
            },
            displayToastWhenError = true
        ).await()
    }

    /**
     * 拉取余额
     */
    fun fetchBalance() {
        // Missing gold or bonus values become 0, so a response without data publishes (0, 0).
        RetrofitManager.request(
            BookUnlockApi::class.java,
            { it.fetchBalance() },
            onSuccess = {
                val gold = it.data?.gold ?: 0
                val bonus = it.data?.bonus ?: 0
                viewModelScope.launch {
                    // The pair is assigned in a coroutine on viewModelScope.
                    readPosFlow.value = Pair(gold, bonus)
                }
            },
            onFailed = {
                SwLogger.error(TitleBarHelper.tag(this), "fetchBalance fail, " + it.code + ", " + it.msg)
            },
            onError = {
                SwLogger.error(TitleBarHelper.tag(this), "fetchBalance error, $it")
            },
            scope = viewModelScope
        )
    }


    /**
     * 获取推荐书籍列表
     */
    suspend fun fetchRecommendBooks(novel: Book): List<Book>? {
        // A non-null recommendBooks is returned without a request, even if it is empty. Only
        // initBook clears it.
        return recommendBooks ?: run {
            RetrofitManager.syncRequest(
                BookApi::class.java,
                { it.fetchRecommendBooks(novel) },
                onSuccess = {
                    val recommendModel = it.data
                    if (recommendModel != null && recommendModel.getBookTail().isNotEmpty()) {

                        // Only the first book-tail entry is used; its list, mall id and mall title
                        // feed everything below.
                        val list = recommendModel.getBookTail()[0].list

                        val id = recommendModel.getBookTail()[0].mallId
                        val name = recommendModel.getBookTail()[0].mallTitle

                        // The book currently being read is filtered out, and a null list stays
                        // null.
                        val filteredList = list?.let {
                            ArrayList(it.filter { book ->
                                book.mId != readBookSource.book?.mId
                            })
                        }

                        if (filteredList != null) {
                            for (book in filteredList) {
                                // Each recommended book is stamped with the entry's mall name and
                                // id, and those values travel with the Book objects.
                                book.mallName = name
                                book.mallId = id
                            }
                        }

                        // A null filtered list is stored as null, so the next call asks the server
                        // again.
                        recommendBooks = filteredList

                        if (filteredList != null) {
                            // Each FinalChapterInfo is built with the book id in both fields.
                            val ids = filteredList.map {
                                FinalChapterInfo(
                                    it.mId.toString(),
                                    it.mId.toString()
                                )
                            }

                            // The stored event feeds trackFinalChapterClick and trackRecEvent; the
                            // mall id is kept as a string.
                            finalChapterRecEvent = FinalChapterRecEvent(
                                id.toString(),
                                ids
                            )

                            // Sends the event just built, because trackRecEvent(true) sends
                            // whenever an event exists.
                            trackRecEvent(true)
                        }

                        filteredList
                    } else null
                },
                onFailed = {
                    SwLogger.error(TitleBarHelper.tag(this), "fetchRecommendBooks fail, " + it.code + ", " + it.msg)
                    null
                },
                onError = {
                    SwLogger.error(TitleBarHelper.tag(this), "fetchRecommendBooks error, $it")
                    null
                }
            )
        }
    }

    /**
     * 获取章节结尾推荐书籍
     */
    suspend fun fetchRecommendChapterEndBooks(isRefresh: Boolean, novel: Book): List<Book>? {
        // Unlike fetchRecommendBooks, an empty or null cache always refetches, and isRefresh =
        // true skips the cache entirely.
        if (!isRefresh && !chapterEndBooks.isNullOrEmpty()) {
            return chapterEndBooks
        }
        return RetrofitManager.syncRequest(
            BookApi::class.java,
            { it.fetchRecommendChapterEndBooks(novel) },
            onSuccess = {
                val recommendModel = it.data
                if (recommendModel != null && recommendModel.getChapterTail().isNotEmpty()) {

                    // Only the first chapter-tail entry is used, filtered and stamped the same way
                    // as in fetchRecommendBooks.
                    val list = recommendModel.getChapterTail()[0].list
                    val id = recommendModel.getChapterTail()[0].mallId
                    val name = recommendModel.getChapterTail()[0].mallTitle

                    val filteredList = list?.let {
                        ArrayList(it.filter { book ->
                            book.mId != readBookSource.book?.mId
                        })
                    }

                    if (filteredList != null) {
                        for (book in filteredList) {
                            book.mallName = name
                            book.mallId = id
                        }
                    }

                    // The cache is replaced even when the filtered list is null.
                    chapterEndBooks = filteredList

                    filteredList?.map {
                        FinalChapterInfo(
                            it.mId.toString(),
                            it.mId.toString()
                        )
                    }

                    filteredList
                } else null
            },
            onFailed = {
                SwLogger.error(TitleBarHelper.tag(this), "fetchRecommendBooks fail, " + it.code + ", " + it.msg)
                null
            },
            onError = {
                SwLogger.error(TitleBarHelper.tag(this), "fetchRecommendBooks error, $it")
                null
            }
        )
    }


    /**
     * 阅读报告上报
     */
    fun readReport(call: ((String) -> Unit)?) {

        // Sends the reading report. On success the returned reading_time is saved and any toast
        // text is passed to call; failure and error are only logged.
        RetrofitManager.request(
            TaskApi::class.java,
            { it.sendReadReport() },
            onSuccess = {
                SwLogger.info(TitleBarHelper.tag(this), "readReport success")
                val data = it.data

                if (data != null) {
                    // Stores the time and resets durPosFlow via updateReadTime.
                    updateReadTime(data.reading_time)
                }

                val toast = it.data?.toast
                if (toast != null) {
                    // call runs only when the response carries non-null toast text.
                    call?.invoke(toast)
                }
            },
            onFailed = {
                SwLogger.error(
                    TitleBarHelper.tag(this),
                    "readReport fail, " + it.code + ", " + it.msg
                )
            },
            onError = {
                SwLogger.error(TitleBarHelper.tag(this), "readReport error, $it")
            },
            scope = viewModelScope
        )
    }

    /**
     * 更新阅读时间
     */
    fun updateReadTime(readTime: Int) {
        // The reading time is persisted before the flow is reset.
        AppPreferences.setReadingTime(readTime)

        durPosFlow.value = Pair(-1, -1)
    }

    @Volatile
    private var finalChapterRecEvent: FinalChapterRecEvent? = null

    /**
     * 获取章节尾部推荐规则
     */
    fun fetchRecommendChapterRules() {

        // Loads the chapter-tail config into readBookSource. On the fixedErrorBody path a built-in
        // default NovelMallChapterTailConfigModel is passed instead, so the source still receives
        // a config.
        RetrofitManager.request(
            PixelApi::class.java,
            { getChapterTailConfig() },
            onSuccess = {
                val data = it.data
                if (data != null) {
                    readBookSource.onConfigSuccessTail(data)
                }
            },
            onFailed = {
                SwLogger.error(TitleBarHelper.tag(this), "fetchRecommendChapterRules fail, $it")
            },
            onError = {
                SwLogger.error(TitleBarHelper.tag(this), "fetchRecommendChapterRules error, $it")
            },
            scope = viewModelScope,
            displayToastWhenError = true,
            fixedErrorBody = {
                readBookSource.onConfigSuccessTail(
                    NovelMallChapterTailConfigModel(60L, 0, 1, "", AutoAddBookshelf(1, 3))
                )
            }
        )
    }

    /**
     * 刷新广告配置
     */
    fun refreshAdvConfig(novelId: Long = 0L, chapterId: Long = 0L, callback: ((Boolean) -> Unit)? = null) {

        // Maps the ad config to readPageCount: isUnlock == 1 gives 1; otherwise current >= limit
        // gives 2, for example current 5 and limit 5; otherwise it gives 0 and copies the coin and
        // page counters, for example current 3 and limit 5. A response without data returns before
        // any callback.
        RetrofitManager.request(
            BookApi::class.java,
            { getAdvConfig(novelId, chapterId) },
            onSuccess = {
                SwLogger.warn(TitleBarHelper.tag(this), "refreshAdvConfig success, ${it.data},chapterId:$chapterId")
                val data = it.data ?: return@request

                if (data.isUnlock == 1) {
                    // In the unlocked and over-limit cases the coin and page counters keep their
                    // previous values.
                    readBookSource.readPageCount = 1
                } else {
                    if (data.current >= data.limit) {
                        readBookSource.readPageCount = 2
                    } else {
                        readBookSource.readPageCount = 0
                        readBookSource.chapterCoins = data.process
                        readBookSource.balanceCoins = data.processTotal
                        readBookSource.bonusCoins = data.hide
                        readBookSource.adPageCount = data.current
                        readBookSource.pageCountLimit = data.limit
                    }
                }

                if (novelId != 0L || chapterId != 0L) {
                    // callback(true) happens only when an id was given and the chapter counts as
                    // unlocked, which also marks it unlocked in the source. With both ids left at
                    // 0 the callback always gets false.
                    if (readBookSource.readPageCount != 1) {
                        callback?.invoke(false)
                    } else {
                        callback?.invoke(true)
                        readBookSource.setChapterUnlocked(chapterId, true)
                    }
                } else {
                    callback?.invoke(false)
                }
            },
            onFailed = {
                SwLogger.error(TitleBarHelper.tag(this), "refreshAdvConfig fail, " + it.code + ", " + it.msg)
                callback?.invoke(false)
            },
            onError = {
                SwLogger.error(TitleBarHelper.tag(this), "refreshAdvConfig error, $it")
                callback?.invoke(false)
            }
        )
    }


    /**
     * 刷新阅读弹窗推荐数据
     */
    fun fetchRecommendPopupData(novel: Book) {
        // Only the first read-popup entry is used: its chapter number, mall id and title are
        // stored. If the response has no entries, all popup fields stay as they were.
        RetrofitManager.request(
            BookApi::class.java,
            { it.fetchRecommendPopupData(novel) },
            onSuccess = {
                val recommendModel = it.data
                if (recommendModel != null) {
                    val readPopup = recommendModel.getReadPopup()
                    if (readPopup != null && readPopup.isNotEmpty()) {
                        popupChapterNum = readPopup[0].popupChapterNum
                        popupMallId = readPopup[0].mallId
                        popupMallTitle = readPopup[0].mallTitle
                        // The book list is replaced only when the entry's list is non-null.
                        readPopup[0].list?.let {
                            readPopupBooks = it
                        }
                    }
                }
            },
            onFailed = {
                SwLogger.error(TitleBarHelper.tag(this), "fetchRecommendPopupData fail, " + it.code + ", " + it.msg)
            },
            onError = {
                SwLogger.error(TitleBarHelper.tag(this), "fetchRecommendPopupData error, $it")
            },
            scope = viewModelScope
        )
    }

    /**
     * 刷新排名
     */
    fun refreshRankInfo(novelId: Long, callback: ((Long) -> Unit)? = null) {
        // callback fires only when the fan total differs from the stored one; a response without
        // data does nothing.
        RetrofitManager.request(
            GiftApi::class.java,
            { it.fetchRankInfo(novelId) },
            onSuccess = {
                val data = it.data ?: return@request
                if (readBookSource.totalFans != data.totalFans) {
                    readBookSource.totalFans = data.totalFans
                    callback?.invoke(data.totalFans)
                }
            },
            onFailed = {
                SwLogger.error(TitleBarHelper.tag(this), "refreshRankInfo fail, " + it.code + ", " + it.msg)
            },
            onError = {
                SwLogger.error(TitleBarHelper.tag(this), "refreshRankInfo error, $it")
            }
        )
    }

    // 记录推荐事件
    fun trackRecEvent(force: Boolean) {
        // A forced call sets a pending flag. If an event exists it is sent and the flag is
        // cleared; otherwise the flag stays, so a later trackRecEvent(false) sends once the event
        // exists. For example, the empty-list path calls this before recommendations load, and a
        // later unforced call sends the event.
        if (recEventSent || force) {
            recEventSent = true

            val recEvent = finalChapterRecEvent
            if (recEvent != null) {
                recEventSent = false
                Trackers.sendTrackData(recEvent)
            }
        }
    }

    /**
     * 刷新章节列表
     */
    fun refreshChapterList(book: Book) {
        // A null result keeps the current list. The assignment happens on the IO dispatcher.
        viewModelScope.launch(Dispatchers.IO) {
            ChapterDataFetcher.fetchChapterList(book.mId, false)?.let {
                readBookSource.chapterList = it
            }
        }
    }

    /**
     * createOrderAndPay - 创建订单并引导用户支付
     */
    fun createOrderAndPay(
        activity: Activity,
        payment: PaymentProduct,
        callback: GpBillingManager.PayCallback2,
        bookId: Long?,
        fromApp: String,
        chapterId: String?
    ) {
        // A first PayResult event is sent before the order request; onPayFailed sends a second one
        // that carries the error fields.
        SwLogger.error(TitleBarHelper.tag(this), "createOrderAndPay fromApp = " + fromApp + " payment=" + payment + " ")
        val pid = payment.coins
        val gp = payment.channelName
        val revenue = payment.channelId
        Trackers.sendTrackData(
            PayResult(
                "6",
                pid.toString(),
                "0",
                "1",
                channel_id = revenue,
                channel_name = gp
            )
        )

        // Loading stays visible on the success paths; only onPayFailed and the null-order path in
        // onOrderCreated dismiss it.
        callback.showPayLoading()

        // Failure and error both show R.string.gj; error reports code "-1" with the error text as
        // the message.
        RetrofitManager.request(
            PaymentService::class.java,
            { it.createOrderAndPay(payment, bookId, chapterId) },
            onSuccess = {
                onOrderCreated(
                    activity,
                    payment,
                    callback,
                    bookId,
                    fromApp,
                    it.data
                )
            },
            onFailed = {
                SwLogger.error(TitleBarHelper.tag(this), "createOrder fail, " + it.code + ", " + it.msg)
                ToastUtil.showToast(R.string.gj)

                onPayFailed(
                    callback,
                    payment,
                    it.code.toString(),
                    it.msg
                )
            },
            onError = {
                SwLogger.error(TitleBarHelper.tag(this), "createOrder error, $it")
                ToastUtil.showToast(R.string.gj)

                onPayFailed(
                    callback,
                    payment,
                    "-1",
                    it.toString()
                )
            }
        )
    }

    /**
     * A non-null order reports result 1 and then goes either to the web charge page, when a
     * payment link exists, or to GpBillingManager's payment flow.
     */
    fun onOrderCreated(
        activity: Activity,
        payment: PaymentProduct,
        callback: GpBillingManager.PayCallback2,
        bookId: Long?,
        fromApp: String,
        order: CreateOrderModel?
    ) {
        if (order != null) {
            SwLogger.error(
                TitleBarHelper.tag(this),
                "create order success, orderId: " + order.orderId + ", productId: " + order.productId
            )
            // Result 1 is reported before payment actually starts, together with the order id.
            callback.onPayResult(1, payment.isInAppPayment, order.orderId, payment.channelName)
            val payUrl = order.jp
            // A non-empty jp link takes the web path, and the billing flow is not started.
            if (!payUrl.isNullOrEmpty()) {
                // 有支付链接时走网页充值
                WebChargeActivity.showChargeWithUrl(activity, payUrl, fromApp, "0", bookId)
                return
            }
            GpBillingManager.startPaymentFlow(activity, payment, callback, bookId, fromApp, order)
            return
        }
        // With no order model, loading is dismissed here and onPayFailed dismisses it once more.
        callback.dismissPayLoading()
        SwLogger.error(TitleBarHelper.tag(this), "createOrder fail, no data")
        onPayFailed(callback, payment, "-1", "order model is none!")
    }

    /**
     * Closes the loading view, reports result -1 without an order id, and sends the failure event
     * with the given code and message.
     */
    fun onPayFailed(
        callback: GpBillingManager.PayCallback2,
        payment: PaymentProduct,
        code: String,
        msg: String?
    ) {
        callback.dismissPayLoading()
        // The channel name is reported in both the success and the failure result.
        callback.onPayResult(-1, payment.isInAppPayment, null, payment.channelName)

        val pid = payment.coins
        val gp = payment.channelName

        val revenue = payment.channelId
        Trackers.sendTrackData(
            PayResult(
                "6",
                pid.toString(),
                "2",
                "1",
                err_code = code,
                err_msg = msg,
                channel_id = revenue,
                channel_name = gp
            )
        )
    }
}
