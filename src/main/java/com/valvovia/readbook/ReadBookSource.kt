/*
 * Keeps a window of laid-out chapters for one book and merges them into the flat page list the
 * reader view shows. loadContent is the entry point: it serves a chapter from loadedChapters or
 * fetches it through ChapterDataFetcher. buildChapterPages then paginates the chapter, adds lock,
 * ad, tail and end pages, and hands it to putChapter, which rebuilds the merged list through
 * buildFinalContent. The position fields durChapterIndex, durPageIndex and pendingChapterIndex are
 * moved by onPageScrolled and jumpToChapter, and they drive neighbour preloading and the saved
 * read record. Every result leaves through ReadBookCallback, so while callback is null nothing
 * reaches the view.
 */
package com.valvovia.readbook

import android.os.CountDownTimer
import android.util.Log
import com.valvovia.canread.net.ChapterRequestEvent
import com.valvovia.canread.net.ReadingPageCalEvent
import com.valvovia.canread.net.service.DelayUnLockConfigGetModel
import com.valvovia.canread.net.service.NovelMallChapterTailConfigModel
import com.valvovia.common.AppConfig
import com.valvovia.readbook.data.entities.Book
import com.valvovia.readbook.data.entities.Chapter
import com.valvovia.readbook.data.entities.ChapterInfo
import com.valvovia.readbook.help.coroutine.Coroutine
import com.valvovia.readbook.model.TextChapter
import com.valvovia.readbook.pipeline.ChapterDataFetcher
import com.valvovia.tracker.Trackers
import com.valvovia.canread.event.ChapterLockedEvent
import java.util.Comparator
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import logger.SwLogger
import app.account.AppPreferences
import app.reader.adapter.BaseReaderAdapter
import textlayout.TextPage

class ReadBookSource {
    var book: Book? = null
        private set
    var chapterList: List<Chapter>? = null
    /**
     * Chapter index that buildFinalContent aims its jump position at in preference to
     * durChapterIndex. loadContent and prepareUnlock set it to the chapter current at that moment,
     * and onPageScrolled clears it once the reader lands in a different chapter.
     */
    var pendingChapterIndex: Int? = null
        private set
    var durChapterIndex: Int = 0
    var durPageIndex: Int = 0
    /**
     * Page count of the page last scrolled to. It is 0 after a jump or reset, and saveReadRecord
     * uses it to decide isReadFinish.
     */
    private var durChapterPages: Int = 0

    /**
     * Written from the UI side but read from fetch callbacks, so the field is volatile. Each use
     * goes through ?., so a null callback silently drops notifications.
     */
    @Volatile
    var callback: ReadBookCallback? = null
    /**
     * Chapter indexes with a fetch in flight. Access is guarded by synchronized(this), so
     * tryMarkLoading lets only one fetch per index run.
     */
    private val loadingIndexes = arrayListOf<Int>()
    /**
     * Laid-out chapters, at most one per chapter index (putChapter replaces duplicates). The list
     * is copy-on-write, so iteration in buildFinalContent or hasAdPage sees a snapshot even while
     * a fetch callback adds to it.
     */
    private val loadedChapters = CopyOnWriteArrayList<TextChapter>()
    var inEndChapter = false
    var endViewShown = false

    var tailConfig: NovelMallChapterTailConfigModel? = null
        private set
    /**
     * Cached result of the show_type 1 tail rule. A value of 0 means not yet computed, so it is
     * recomputed on every call while it stays 0.
     */
    var freeChapterIndex: Int = 0
        private set

    var tabId: String? = ""
    var tabName: String? = ""
    var mallId: String? = ""
    var readEntrance: String = ""
    var delayUnlockConfig: DelayUnLockConfigGetModel? = null
    var pageTurnEnabled = true
    var chapterStarted = false
    var noticeShown = false
    var discountActive = false
    private var discountTimer: CountDownTimer? = null
    var lastReadTime: Long = 0L

    var pageCountLimit: Int = 0
    var readPageCount: Int = 0
    var chapterCoins: Int = 0
    var balanceCoins: Int = 0
    var bonusCoins: Int = 0
    var adPageCount: Int = 0
    /** Chapter index reading started at in this session. */
    var startChapterIndex: Int = 0
    var totalFans: Long = 0L

    /**
     * Counts shouldShowInterAd calls under limitFreeFlow. jumpToChapter steps it back by one when
     * it discards inter-ad chapters.
     */
    private var pageTurnCount: Int = 0

    /**
     * Switches to a new book. It restores the page position from the book but keeps
     * durChapterIndex, which the caller must set. Clearing both caches means fetches still running
     * for the old book are discarded in loadContent's book identity check.
     */
    fun resetData(book: Book) {
        this.book = book
        this.durPageIndex = book.durChapterPos
        this.durChapterPages = 0
        this.freeChapterIndex = 0
        synchronized(this) {
            loadingIndexes.clear()
            loadedChapters.clear()
        }
        // startDiscountTimer creates a CountDownTimer, which needs a Looper thread, so it is
        // launched on the main dispatcher.
        MainScope().launch {
            startDiscountTimer()
        }
    }

    /**
     * Turns fetched chapter info into a TextChapter whose pages are ready to show. A null ccm
     * gives a single type-0 page. Otherwise the content is parsed and paginated, lock and price
     * fields are copied, and the page list is then cut down or extended with ad, tail or end
     * pages. The result is announced if the chapter is current and is always stored through
     * putChapter.
     */
    fun buildChapterPages(
        chapterList: List<Chapter>,
        book: Book,
        chapter: Chapter,
        ccm: ChapterInfo?,
        resetPage: Boolean,
        accessInterAd: Boolean
    ) {
        val textChapter: TextChapter
        if (ccm != null) {
            val start = System.currentTimeMillis()
            val content = ChapterContentParser.parseChapter(book, chapter, ccm.content)

            textChapter = PageLayout.paginateChapter(
                chapter,
                content,
                chapterList.size
            )
            // This compares the lock flag held by the chapter with the freshly fetched one before
            // it is overwritten. A difference triggers onChapterStatusChange at the end.
            val chapterChanged = textChapter.chapter.isContentLock != ccm.isContentLock
            textChapter.chapter.unlockType = ccm.unlockType
            textChapter.chapter.unlock = if (ccm.isContentLock) 0 else 1
            textChapter.chapter.isWaitFree = ccm.isWaitFree
            textChapter.isLock = ccm.isContentLock
            textChapter.costCoins = ccm.price
            textChapter.isFree = ccm.isFree
            textChapter.waitFree = ccm.isWaitFree
            textChapter.waitTime = ccm.waitTime
            textChapter.needWaitFree = ccm.canWaitFree
            textChapter.nextWaitTime = ccm.nextWaitTime
            textChapter.unlockChapterTitle = ccm.unlockingChapterTitle ?: ""
            textChapter.discount = ccm.discount
            textChapter.originPrice = ccm.originPrice

            // For auto-paid chapters the balance and bonus from the response are stored in
            // BaseReaderAdapter's static fields.
            if (ccm.isAutoPay == 1) {
                BaseReaderAdapter.lastIndex = ccm.balanceCoins
                BaseReaderAdapter.lastPosition = ccm.balanceBonus
                chapterList.first { it.chapterId == textChapter.chapter.chapterId }
            }
            // shouldShowInterAd advances its counter on every call, so it is only consulted when
            // accessInterAd is true.
            val showAd = accessInterAd && shouldShowInterAd()
            textChapter.showInterAd = showAd

            // A locked chapter, or one that will show an inter ad, keeps only its first page,
            // renumbered as a one-page chapter.
            if ((textChapter.isLock || showAd) && textChapter.pages.isNotEmpty()) {
                val first = textChapter.pages[0]
                first.pageCount = 1
                textChapter.pages = mutableListOf(first)
            } else if (AppConfig.enabled && AppConfig.level > 0) {
                val pageCount = textChapter.pages.size
                if (pageCount > 1) {
                    // each inserted ad page shifts the following content pages by one
                    var inserted = 1
                    // With 4 content pages and level 2, p runs 0..2 and ads go in at positions 1
                    // and 4, giving c0, ad, c1, c2, ad, c3. So an ad follows every level-th
                    // content page but never the last one.
                    for (p in 0..pageCount - 2) {
                        val insertIndex = p + inserted
                        // insertIndex - 1 is the content page the ad follows. The ad copies that
                        // page's offsetX, which buildFinalContent and onPageScrolled read as the
                        // chapter index.
                        val page = textChapter.pages[insertIndex - 1]
                        if (p % AppConfig.level == 0) {
                            val feedId = "${book.mId}_${textChapter.chapter.chapterId}_$insertIndex"
                            textChapter.pages.add(insertIndex, TextPage(6, feedId).also {
                                it.textChapter = textChapter
                                it.offsetX = page.offsetX
                                // The new page's count is taken before it is added. The loop below
                                // then bumps every page, the new one included, so all of them end
                                // up with the new size.
                                it.pageCount = textChapter.pages.size
                                it.pageIndex = insertIndex
                                it.offsetY = textChapter.pages.last().offsetY
                                it.pageBottom = 300f
                            })
                            textChapter.pages.forEach { item ->
                                item.pageCount += 1
                            }
                            callback?.preLoadContentAd(feedId)
                            inserted++
                        }
                    }
                }
            }
            if (chapter.index == chapterList.size - 1) {
                // The last chapter gets an end page of type 2 unless it is locked (its lock page
                // stays its only page).
                if (textChapter.pages.isEmpty() || textChapter.pages.none { it.isLocked }) {
                    textChapter.pages.add(TextPage(2).also { it.textChapter = textChapter })
                }
            } else {
                // Decides whether to add a type-3 page after this non-final chapter. show_type 1
                // matches the last chapter before the first content-locked one. Type 2 matches
                // when show_value contains this chapter id as text. Type 3 matches every (interval
                // + 1)-th index after 0. A missing config or any other type adds nothing.
                val shouldInsertTail = when (tailConfig?.let {
                    it.show_type
                }) {
                    1 -> {
                        if (freeChapterIndex == 0) {
                            // index of the last chapter before the first locked one
                            chapterList.takeWhile { !it.isContentLock }.forEach { freeChapterIndex = it.index }
                        }
                        chapter.index == freeChapterIndex
                    }
                    2 -> tailConfig!!.show_value.contains(chapter.chapterId.toString())
                    3 -> {
                        try {
                            // With show_value "4", this matches indexes 5, 10, 15 and so on. A
                            // show_value that does not parse as an integer means no tail page.
                            val interval = tailConfig!!.show_value.toInt()

                            chapter.index % (interval + 1) == 0 &&
                                    chapter.index != 0
                        } catch (_: Exception) {
                            false
                        }
                    }
                    else -> false
                }
                if (shouldInsertTail) {
                    textChapter.pages.add(TextPage(3).also {
                        it.textChapter = textChapter
                        it.offsetX = chapter.index
                        it.pageCount = textChapter.pages.size
                        // Set to the size before the add, which is the position the new page
                        // takes.
                        it.pageIndex = textChapter.pages.size
                        it.offsetY = textChapter.pages.last().offsetY
                        it.pageBottom = 400f
                    })
                    textChapter.pages.forEach { item ->
                        item.pageCount += 1
                    }
                } else if (!ccm.isContentLock && !showAd) {
                    val feedId = "${book.mId}_${textChapter.chapter.chapterId}_${textChapter.pages.size}"
                    textChapter.pages.add(TextPage(5, feedId).also {
                        it.textChapter = textChapter
                        it.offsetX = chapter.index
                        it.pageCount = textChapter.pages.size
                        it.pageIndex = textChapter.pages.size
                        it.offsetY = textChapter.pages.last().offsetY
                        it.pageBottom = 100f
                    })
                    textChapter.pages.forEach { item ->
                        item.pageCount += 1
                    }
                    callback?.preLoadContentAd(feedId)
                }
            }
            val endTime = System.currentTimeMillis()
            // Reports layout time together with the typeface, font size and final page count, so
            // the timing includes the inserted extra pages.
            Trackers.sendTrackData(ReadingPageCalEvent(book.mId.toString(), textChapter.chapter.chapterId.toString(), start.toString(), endTime.toString(), AppPreferences.typeface.toString(), AppPreferences.fontPixelSize.toString(), textChapter.pages.size.toString()))
            Log.w("ReadBookSource", "AppReadingPageCal: ${chapter.chapterId}, ${endTime-start}")
            if (chapterChanged) {
                callback?.onChapterStatusChange()
            }
        } else {
            // A missing response still gives the chapter one type-0 page, so buildFinalContent has
            // something to show for it.
            val page = TextPage(0)
            textChapter = TextChapter(chapter, arrayListOf(page))
            page.textChapter = textChapter
        }
        // Only the current chapter is announced and recorded. Preloaded neighbours are only
        // stored.
        if (chapter.index - durChapterIndex == 0) {
            callback?.let { cb ->
                cb.onContentLoadFinish(textChapter)
                cb.upMenuView(chapter.chapterId, false)
            }
            saveReadRecord(chapter.chapterId, chapter.title)
        }
        putChapter(textChapter, resetPage)
    }

    /**
     * Despite the name, this returns true when any loaded type-3 page was laid out under a font
     * size, font style or theme that differs from the current preferences. It returns false for an
     * empty cache or when everything matches.
     */
    fun hasAdPage(): Boolean {
        if (loadedChapters.isEmpty()) {
            return false
        }
        for (textChapter in loadedChapters) {
            if (textChapter.pages.isEmpty()) {
                continue
            }
            for (page in textChapter.pages) {
                if (page.type == 3 &&
                    (page.fontPixelSize != AppPreferences.fontPixelSize ||
                            page.fontStyle != AppPreferences.fontStyle ||
                            page.themeModel != AppPreferences.themeModel)) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Stamps the current theme on every loaded page, so a theme change alone no longer counts as a
     * mismatch in hasAdPage.
     */
    fun updateLineSpacing() {
        for (textChapter in loadedChapters) {
            for (page in textChapter.pages) {
                page.themeModel = AppPreferences.themeModel
            }
        }
    }

    /**
     * Under limitFreeFlow each call counts one turn, and the result is true on every
     * AppConfig.count-th call (with count 3: calls 3, 6, 9). Otherwise it drops all inter-ad
     * chapters through removeChapterAt(null) and returns false.
     */
    fun shouldShowInterAd(): Boolean {
        if (AppConfig.limitFreeFlow.value as Boolean) {
            pageTurnCount++
            return pageTurnCount % AppConfig.count == 0
        }
        removeChapterAt(null)
        return false
    }

    /**
     * needRefresh is computed before the replacement, so it holds if this chapter is current or
     * the current chapter was already loaded. In either case the merged page list is rebuilt.
     */
    fun putChapter(textChapter: TextChapter, resetPage: Boolean) {
        val needRefresh = durChapterIndex == textChapter.chapter.index ||
                loadedChapters.any { durChapterIndex == it.chapter.index }

        val existing = loadedChapters.firstOrNull { it.chapter.index == textChapter.chapter.index }
        if (existing != null) {
            loadedChapters.remove(existing)
        }
        loadedChapters.add(textChapter)

        if (needRefresh) {
            buildFinalContent(resetPage)
        }
    }

    /**
     * Builds the flat page list from the current chapter plus its loaded neighbours with
     * consecutive indexes. If the current chapter is not loaded, nothing is sent. nextChapters,
     * when given, are appended after everything else.
     */
    fun buildFinalContent(
        resetPage: Boolean,
        nextChapters: List<TextPage>? = null
    ) {
        val finalPages = ArrayList<TextPage>()
        var currentChapterPosition = -1

        val sortedChapters = loadedChapters.toMutableList()
        if (sortedChapters.size > 1) {
            sortedChapters.sortWith(ChapterIndexComparator())
        }

        for (i in sortedChapters.indices) {
            if (sortedChapters[i].chapter.index == durChapterIndex) {
                currentChapterPosition = i
                break
            }
        }

        // With no loaded chapter at durChapterIndex the view keeps its old pages. Nothing is sent.
        if (currentChapterPosition < 0 || sortedChapters.isEmpty()) {
            return
        }

        val currentChapter = sortedChapters[currentChapterPosition]
        finalPages.addAll(currentChapter.getChapterPages())

        var prevIndex = currentChapterPosition - 1
        while (prevIndex >= 0) {
            val chapter = sortedChapters[prevIndex]
            // Stops at the first gap. With loaded indexes 3, 4, 5, 7 and durChapterIndex 4,
            // position is 1, chapter 3 is prepended and 5 appended, and 7 is skipped because 6 is
            // missing.
            if (chapter.chapter.index != durChapterIndex - currentChapterPosition + prevIndex) {
                break
            }
            finalPages.addAll(0, chapter.getChapterPages())
            prevIndex--
        }

        // Later chapters are merged only when limitFreeFlow is off.
        if (!(AppConfig.limitFreeFlow.value as Boolean) &&
            currentChapterPosition < sortedChapters.size - 1
        ) {
            var nextIndex = currentChapterPosition + 1
            while (nextIndex < sortedChapters.size) {
                val chapter = sortedChapters[nextIndex]
                if (chapter.chapter.index != durChapterIndex + nextIndex - currentChapterPosition) {
                    break
                }
                finalPages.addAll(chapter.getChapterPages())
                nextIndex++
            }
        }

        if (nextChapters != null) {
            finalPages.addAll(nextChapters)
        }

        // -1 means no jump. Otherwise it is the first merged page whose offsetX is
        // pendingChapterIndex (or durChapterIndex when that is null) and whose pageIndex is
        // durPageIndex.
        var jumpPosition = -1
        if (resetPage) {
            var position = 0
            for (page in finalPages) {
                val targetIndex = pendingChapterIndex ?: durChapterIndex
                if (page.offsetX == targetIndex && page.pageIndex == durPageIndex) {
                    jumpPosition = position
                    break
                }
                position++
            }
        }

        if (finalPages.isNotEmpty()) {
            callback?.onGetFinalContent(finalPages, jumpPosition, resetPage)
        }
    }

    fun TextChapter.getChapterPages(): List<TextPage> = pages

    /**
     * Loads the current chapter with resetPage set. Once it is available, this reports the page
     * matching durPageIndex, runs success, and preloads both neighbours. The previous chapter is
     * loaded with resetPage true so the merged list is rebuilt around it.
     */
    fun loadCurrentChapter(
        accessInterAd: Boolean = false,
        success: (() -> Unit)? = null
    ) {
        loadContent(durChapterIndex, true, accessInterAd) {
            val target = loadedChapters
                .firstOrNull { it.chapter.index == durChapterIndex }
                ?.pages
                ?.firstOrNull { it.pageIndex == durPageIndex }
            if (target != null) {
                callback?.onPageChange(target)
            }
            success?.invoke()
            preloadPrevChapter(false, true)
            preloadNextChapter(false)
        }
    }

    /**
     * The arguments are positional: resetPage is false and accessInterAd is force. The chapter
     * becomes current only when force is set under limitFreeFlow. Unless forced, preloading is
     * skipped for members or under limitFreeFlow.
     */
    fun preloadNextChapter(force: Boolean = false) {
        if (!force && !isPreloadAllowed()) {
            return
        }
        SwLogger.info("ReadBookSource", "检查是否预加载下一章:${durChapterIndex + 1}")
        loadContent(
            durChapterIndex + 1,
            false,
            force,
            (AppConfig.limitFreeFlow.value as Boolean) && force
        )
    }

    /**
     * Skipped unless forced when the previous chapter is content-locked or the user is a member.
     */
    fun preloadPrevChapter(force: Boolean = false, resetPage: Boolean = false) {
        if (!force && !canLoadPrevChapter()) {
            return
        }
        SwLogger.info("ReadBookSource", "检查是否预加载上一章:${durChapterIndex - 1}")
        loadContent(durChapterIndex - 1, resetPage)
    }

    /**
     * With a null index, this drops every chapter flagged for an inter ad and sends
     * onContentLoadFinish(null). With an index, it drops that chapter and reloads it at page 0
     * through jumpToChapter. Returns whether anything was removed.
     */
    fun removeChapterAt(chapterIndex: Int? = null): Boolean {
        if (chapterIndex == null) {
            val removed = loadedChapters.removeAll { it.showInterAd }
            callback?.onContentLoadFinish(null)
            return removed
        }

        val chapter = loadedChapters.firstOrNull { it.chapter.index == chapterIndex } ?: return false
        val removed = loadedChapters.remove(chapter)
        jumpToChapter(chapter.chapter.index, 0, false)
        return removed
    }

    /**
     * Drops the chapter with this id, and all locked chapters when asked. It then reloads that
     * chapter from page 0, so it is fetched again rather than served from cache.
     */
    fun removeChapterById(chapterId: Long, clearLockedChapter: Boolean) {
        val chapter = loadedChapters.firstOrNull { it.chapter.chapterId == chapterId } ?: return
        loadedChapters.remove(chapter)
        if (clearLockedChapter) {
            loadedChapters.removeAll {
                it.isLock
            }
        }
        jumpToChapter(chapter.chapter.index, 0, false)
    }

    fun removeLoadingIndex(index: Int) {
        synchronized(this) {
            loadingIndexes.remove(index)
        }
    }

    /**
     * Shows a placeholder chapter made of one type-2 page. Because its Chapter is default-built,
     * putChapter rebuilds the merged list only if its index equals durChapterIndex or the current
     * chapter is loaded.
     */
    fun showEmptyChapter() {
        val dummyChapter = TextChapter(
            Chapter(),
            ArrayList()
        )
        callback?.onContentLoadFinish(dummyChapter)
        val page = TextPage(2)
        page.textChapter = dummyChapter
        dummyChapter.pages = mutableListOf(page)
        putChapter(dummyChapter, true)
    }

    /**
     * Loads the chapter of the page slid to. Only slideType 1 lets the chapter consider an inter
     * ad, and afterwards the current chapter's last page is checked for one.
     */
    fun onSlideToPage(textPage: TextPage, slideType: Int) {
        loadContent(textPage.offsetX, true, slideType == 1) {
            check2StartInterAd(findCurrentChapter()?.pages?.lastOrNull())
        }
    }

    /**
     * Loads chapter index: out-of-range indexes and a missing chapter list are ignored. force
     * makes it current first, resetPage rebuilds the merged list with a jump, and accessInterAd
     * allows an inter-ad check. success runs after a cache hit or after a fetch is laid out, but
     * not when the load is skipped or fails.
     */
    fun loadContent(
        index: Int,
        resetPage: Boolean = false,
        accessInterAd: Boolean = false,
        force: Boolean = false,
        success: (() -> Unit)? = null
    ) {
        val chapters = chapterList ?: return
        if (index < 0 || index >= chapters.size) {
            return
        }

        val chapter = chapters[index]
        // Members never load a content-locked chapter. An event is posted instead, and success is
        // not called.
        if (AppConfig.isMember() && chapter.isContentLock) {
            org.greenrobot.eventbus.EventBus.getDefault().post(ChapterLockedEvent())
            return
        }

        // Recorded before force moves the position, so buildFinalContent keeps aiming at the
        // chapter the reader was on.
        pendingChapterIndex = durChapterIndex
        val previousIndex = durChapterIndex
        if (force) {
            durChapterIndex = index
        }

        val cached = loadedChapters.firstOrNull { it.chapter.index == index }
        if (cached != null) {

            SwLogger.info("ReadBookSource", "index:" + index + " 章，durChapterIndex:" + durChapterIndex)
            if (index == durChapterIndex) {

                SwLogger.info("ReadBookSource", "开始缓存加载具体章节数据:" + index + " 章，chapter:" + chapter)
                callback?.let { cb ->
                    if (accessInterAd && shouldShowInterAd()) {
                        // keep only the first content page and flag the chapter for an inter ad
                        cached.pages.removeAll { page ->
                            if (page.isFirstPage && page.type == 1) {
                                page.textChapter.showInterAd = true
                                false
                            } else {
                                true
                            }
                        }
                    }
                    cb.onContentLoadFinish(cached)
                    cb.upMenuView(chapter.chapterId, false)
                }
                saveReadRecord(chapter.chapterId, chapter.title)
            }
            // A plain preload from cache changes nothing on screen.
            if (force || resetPage) {
                buildFinalContent(resetPage)
                SwLogger.info("ReadBookSource", "缓存加载具体章节数据成功:" + index + " 章")
            }
            success?.invoke()
            return
        }

        // A fetch already running for this index makes this call a no-op, and its success callback
        // is never run.
        if (!tryMarkLoading(index)) {
            return
        }

        val currentBook = book
        SwLogger.info("ReadBookSource", "开始网络加载具体章节数据:" + index + " 章，book对象:" + (currentBook?.mId ?: "null") + ", chapter:" + chapter)

        Coroutine.async {
            val targetBook = book ?: return@async
            val startTime = System.currentTimeMillis()
            ChapterDataFetcher.fetchChapterInfo(this@ReadBookSource, targetBook, chapter) { response, fetchType ->
                if (book !== targetBook) return@fetchChapterInfo
                removeLoadingIndex(chapter.index)
                reportChapterRequest(startTime, fetchType, targetBook, chapter)
                buildChapterPages(chapters, targetBook, chapter, response, resetPage, accessInterAd)
                val contentLength = response?.content?.length
                SwLogger.info("ReadBookSource", "fetchChapterContent suc len: $contentLength")
                success?.invoke()
            }
        }.onError {
            // A failed forced load puts the position back and frees the index for a retry.
            if (force) {
                durChapterIndex = previousIndex
            }
            removeLoadingIndex(index)
            SwLogger.info("ReadBookSource", "开始网络加载具体章节数据失败:$index 章")
        }
    }

    /**
     * Re-initialises the paints. force throws away all layouts and refetches the current chapter.
     * Otherwise the current chapter is announced again, the record is saved, and the merged list
     * is rebuilt with a jump.
     */
    fun reloadChapters(force: Boolean) {
        PageLayout.initPaints()

        if (force) {
            synchronized(this) {
                loadingIndexes.clear()
                loadedChapters.clear()
            }
            loadCurrentChapter(false, null)
            return
        }
        val chapters = chapterList
        if (chapters != null && chapters.size > durChapterIndex) {
            val current = loadedChapters.firstOrNull { it.chapter.index == durChapterIndex }
            callback?.onContentLoadFinish(current)
            val chapter = chapters[durChapterIndex]
            saveReadRecord(chapter.chapterId, chapter.title)
            callback?.upMenuView(chapter.chapterId, false)
        }
        buildFinalContent(true)
    }

    fun isFreeCountdownActive(): Boolean {
        return (book?.limitFreeInfo?.countdown ?: 0L) > 0L
    }

    /**
     * Check and add happen under one lock, so of two concurrent calls for the same index only one
     * gets true.
     */
    fun tryMarkLoading(index: Int): Boolean {
        synchronized(this) {
            if (!loadingIndexes.contains(index)) {
                loadingIndexes.add(index)
                return true
            }
            return false
        }
    }

    fun findCurrentChapter(): TextChapter? {
        return loadedChapters.firstOrNull { it.chapter.index == durChapterIndex }
    }

    fun onConfigSuccessTail(configChapterTail: NovelMallChapterTailConfigModel) {
        tailConfig = configChapterTail
        callback?.onConfigSuccess(configChapterTail)
    }

    /**
     * Handles the page the view settled on. A type-2 page raises the end view. isLastPage only
     * reports the page. Returning to the recorded page reports it only when leaving the end view.
     * Any other page moves the position, saves the record and preloads in the direction of travel.
     */
    fun onPageScrolled(newTextPage: TextPage) {
        val endState = newTextPage.type == 2

        if (inEndChapter != endState) {
            callback?.isEndViewChapter(endState)
            inEndChapter = endState
        }

        when {
            newTextPage.type == 2 -> {
                callback?.onEndViewShow()
                endViewShown = true
            }
            newTextPage.isLastPage -> {
                callback?.onPageChange(newTextPage)
            }
            durChapterIndex == newTextPage.offsetX && durPageIndex == newTextPage.pageIndex -> {
                if (endViewShown) {
                    endViewShown = false
                    callback?.onPageChange(newTextPage)
                }
            }
            else -> {
                endViewShown = false
                // pendingChapterIndex is cleared only on a chapter change, so a jump target stays
                // valid while moving within one chapter.
                if (durChapterIndex != newTextPage.offsetX) pendingChapterIndex = null

                // A finished page moves to the start of its chapter without saving or preloading.
                if (newTextPage.isFinished) {
                    durChapterIndex = newTextPage.offsetX
                    durPageIndex = 0
                    durChapterPages = 0
                    return
                }

                val chapterChanged = durChapterIndex != newTextPage.offsetX
                val movingForward = newTextPage.offsetX > durChapterIndex

                durChapterIndex = newTextPage.offsetX
                durPageIndex = newTextPage.pageIndex
                durChapterPages = newTextPage.pageCount

                val chapters = chapterList ?: return
                if (durChapterIndex >= chapters.size) {
                    return
                }

                chapterList?.let { list ->
                    list[durChapterIndex].let { chapter ->
                        saveReadRecord(chapter.chapterId, chapter.title)
                        callback?.upMenuView(chapter.chapterId, false)
                        callback?.onPageChange(newTextPage)
                    }
                }

                if (chapterChanged) {
                    if (movingForward) {
                        preloadNextChapter(false)
                    } else {
                        preloadPrevChapter(false, false)
                    }
                }
            }
        }
    }

    /**
     * Starts the inter ad for the chapter of the given page, or for the current chapter when the
     * page is null, if that chapter is loaded and flagged. The call runs on the main dispatcher.
     */
    fun check2StartInterAd(textPage: TextPage?) {
        val targetIndex = textPage?.offsetX ?: durChapterIndex
        val chapter = loadedChapters.firstOrNull { it.chapter.index == targetIndex }
        if (chapter != null && chapter.showInterAd) {
            MainScope().launch {
                callback?.startInterAd(chapter.chapter.index)
            }
        }
    }

    /**
     * Starts from the list position of currentChapterId (0 if absent) and finds the first chapter
     * whose index is at least that position and whose unlock is 0. Example: current at 2 and first
     * such chapter at 5 gives the id at position 4. If none is found it returns null, and a match
     * at position 0 gives position 0.
     */
    fun findUnlockedChapterId(currentChapterId: Long): Long? {
        val startIndex = chapterList
            ?.indexOfFirst { it.chapterId == currentChapterId }
            ?.takeIf { it >= 0 } ?: 0
        val nextLockedIndex = chapterList
            ?.indexOfFirst { it.index >= startIndex && it.unlock == 0 } ?: -1
        if (nextLockedIndex == -1) {
            return null
        }
        val targetIndex = if (nextLockedIndex > 0) nextLockedIndex - 1 else 0
        val targetChapter = chapterList?.get(targetIndex)
        return targetChapter?.chapterId ?: currentChapterId
    }

    /**
     * Each locked chapter is removed and then reloaded from page 0, one jumpToChapter per chapter.
     * The last one processed decides the final position.
     */
    fun removeLockedChapters(): Boolean {
        val lockedChapters = loadedChapters.filter { it.isLock }
        var removed = false
        lockedChapters.forEach {
            loadedChapters.remove(it)
            jumpToChapter(it.chapter.index, 0, false)
            removed = true
        }
        return removed
    }

    /**
     * Called before an unlock request: keeps the current chapter as the one to return to, redraws
     * the lock page; locked chapters are dropped and fetched again once unlocked (setChapterUnlocked).
     */
    fun prepareUnlock() {
        // This makes the next buildFinalContent aim its jump at the current chapter.
        pendingChapterIndex = durChapterIndex
    }

    fun prepareUnlockView() {
        callback?.notifyDataSetChange()
    }

    // Nothing is fetched while the unlock is pending: a locked copy fetched now could land after
    // setChapterUnlocked has reloaded the chapter and put the lock back.
    fun prepareUnlockState() {
    }

    /** Marks the chapter unlocked in the list and reloads it. */
    fun setChapterUnlocked(chapterId: Long, unlocked: Boolean) {
        // The unlock flag on the chapter list is set first, so findUnlockedChapterId and
        // findChapterTitle see the new state before the reload.
        chapterList?.firstOrNull { it.chapterId == chapterId }?.unlock = if (unlocked) 1 else 0
        removeChapterById(chapterId, true)
    }

    /**
     * Only acts if the chapter is loaded. In that case the whole cache is cleared, not just that
     * chapter, and the chapter is refetched from page 0.
     */
    fun resetToChapter(chapterId: Long) {
        val chapterToLoad = loadedChapters.firstOrNull { it.chapter.chapterId == chapterId }
        if (chapterToLoad != null) {
            loadedChapters.clear()
            removeLoadingIndex(chapterToLoad.chapter.index)
            jumpToChapter(chapterToLoad.chapter.index, 0, false)
        }
    }

    fun jumpToChapter(chapterIndex: Int, chapterPos: Int = 0, isJump: Boolean = false) {
        // Jumping to the chapter already current and loaded just re-sends it without reloading (a
        // new book opened at its first chapter, index 0 like the default, is loaded).
        if (chapterIndex == durChapterIndex && isJump && findCurrentChapter() != null) {
            callback?.onContentLoadFinish(findCurrentChapter())
            return
        }
        // The page count is reset to 0 until onPageScrolled reports a real one.
        durChapterIndex = chapterIndex
        durPageIndex = chapterPos
        durChapterPages = 0
        // When a jump discards inter-ad chapters, one turn is given back to the inter-ad counter,
        // never below 0.
        if (isJump && removeChapterAt(null)) {
            if (pageTurnCount > 0) {
                pageTurnCount -= 1
            }
        }
        // A jump lets the reloaded chapter consider an inter ad, and the last page of the current
        // chapter is then checked for one.
        loadCurrentChapter(isJump) {
            check2StartInterAd(findCurrentChapter()?.pages?.lastOrNull())
        }
    }

    /**
     * Returns 0 when the list is missing or the position is past its end.
     */
    fun getCurrentChapterId(): Long {
        val chapters = chapterList
        if (chapters != null && chapters.size > durChapterIndex) {
            return chapters[durChapterIndex].chapterId
        }
        return 0L
    }

    fun getCurrentChapter(): Chapter? {
        val chapters = chapterList
        if (chapters != null && chapters.size > durChapterIndex) {
            return chapters[durChapterIndex]
        }
        return null
    }

    fun isAutoAddLib(): Boolean {
        return AppPreferences.storeHolder.value.getBoolean("AutoAddLib", true)
    }

    fun reportChapterRequest(
        startTs: Long,
        fetchType: Int,
        book: Book,
        chapter: Chapter
    ) {
        // Only fetch types 0, 1 and 2 are reported. Any other value sends no event.
        val fetchSource = when (fetchType) {
            0 -> "mem"
            1 -> "disk"
            2 -> "network"
            else -> null
        }
        if (fetchSource != null) {
            val endTime = System.currentTimeMillis()
            Trackers.sendTrackData(ChapterRequestEvent(book.mId.toString(), chapter.chapterId.toString(), startTs.toString(), endTime.toString(), fetchSource))
            Log.w("ReadBookSource", "AppChapterRequest: ${chapter.chapterId}, ${endTime-startTs}")
        }
    }

    /**
     * Returns the title of the first chapter at or after the current list position whose unlock is
     * 0. A null title and the case where no such chapter exists both give "".
     */
    fun findChapterTitle(currentChapterId: Long): String {
        var chapterTitle = ""
        val currentChapterIndex =
            chapterList?.indexOfFirst { it.chapterId == currentChapterId }?.takeIf { it >= 0 } ?: 0
        val firstUnlockedChapterIndex =
            chapterList?.indexOfFirst { it.index >= currentChapterIndex && it.unlock == 0 } ?: -1
        if (firstUnlockedChapterIndex == -1) {
            return chapterTitle
        }
        val unlockedChapter = chapterList?.get(firstUnlockedChapterIndex)
        if (unlockedChapter != null) {
            chapterTitle = unlockedChapter.title ?: ""
        }
        return chapterTitle
    }


    class ChapterIndexComparator : Comparator<TextChapter> {
        override fun compare(left: TextChapter, right: TextChapter): Int {
            return left.chapter.index.compareTo(right.chapter.index)
        }
    }

    /**
     * Ticks every second but only acts at the end, clearing discountActive and asking the view to
     * redraw.
     */
    class DiscountCountdownTimer(
        total: Long,
        private val source: ReadBookSource
    ) : CountDownTimer(total, 1000L) {

        override fun onTick(millisUntilFinished: Long) = Unit

        override fun onFinish() {
            val owner = source
            owner.discountActive = false
            owner.callback?.notifyDataSetChange()
        }
    }
    interface ReadBookCallback  {
        fun onPageChange(textPage: TextPage?)
        fun onContentLoadFinish(textChapter: TextChapter?)
        fun onEndViewShow()
        fun notifyDataSetChange()
        fun isEndViewChapter(isEndTextPage: Boolean)
        fun startInterAd(chapterIndex: Int)
        fun onGetFinalContent(textPages: List<TextPage>, jumpPosition: Int, resetPage: Boolean = false)
        fun upMenuView(chapterId: Long, isInit: Boolean)
        fun saveRecord(book: Book, chapterId: Long)
        fun onChapterStatusChange()
        fun preLoadContentAd(index: String)
        fun onConfigSuccess(chapterConfig: NovelMallChapterTailConfigModel)
    }
    companion object {
    }
    /**
     * The discount countdown is multiplied by 1000 because CountDownTimer takes milliseconds. Any
     * running timer is cancelled first, and a non-positive countdown leaves discountActive false
     * with no timer.
     */
    fun startDiscountTimer() {
        val discountInfo = book?.discountInfo ?: return
        val countdown = discountInfo.countdown * 1000L
        discountActive = countdown > 0L
        discountTimer?.cancel()
        if (discountActive) {
            discountTimer = DiscountCountdownTimer(countdown, this).start()
        }
    }
    /**
     * Copies the current position into the book and passes it to saveRecord. isReadFinish is 1
     * only on the last page of the last chapter. While durChapterPages is 0, durPageIndex can
     * never equal -1, so it stays 0.
     */
    fun saveReadRecord(chapterId: Long, chapterTitle: String?) {
        val currentBook = book ?: return
        currentBook.lastCheckCount = 0
        currentBook.durChapterTime = System.currentTimeMillis()
        currentBook.durChapterIndex = durChapterIndex
        currentBook.durChapterId = chapterId
        currentBook.durChapterTitle = chapterTitle
        currentBook.durChapterPos = durPageIndex
        currentBook.durChapterPages = durChapterPages
        val chapters = chapterList
        currentBook.isReadFinish = if (chapters != null && durChapterIndex == chapters.size - 1 && durPageIndex == durChapterPages - 1) 1 else 0
        callback?.saveRecord(currentBook, chapterId)
    }
    fun canLoadPrevChapter(): Boolean {
        val previousLocked = chapterList?.getOrNull(durChapterIndex - 1)?.isContentLock == true
        return !previousLocked && !AppConfig.isMember()
    }
    /**
     * Preloading is off for members and under limitFreeFlow.
     */
    fun isPreloadAllowed(): Boolean {
        return !AppConfig.isMember() && !(AppConfig.limitFreeFlow.value as Boolean)
    }


}
