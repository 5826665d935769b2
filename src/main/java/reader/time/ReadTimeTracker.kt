/*
 * Tracks per-page reading progress and reports reading-time events, keeping all state in one
 * ChapterReadStatus. recordPage is called for each shown page. It fires the start callback once,
 * restarts the status on a chapter's first page, and on the last page checks both the time and the
 * page-count thresholds. sendReadingDuration stamps the moment the app is hidden and sends an
 * event. recordPause later stores the hidden interval, ending at the restart time.
 */
package reader.time

import android.util.Log
import app.account.AppPreferences
import com.valvovia.canread.net.ReadingTimeEvent
import com.valvovia.tracker.Trackers
import textlayout.TextPage

/**
 * 阅读追踪记录器，记录章节的阅读记录、发送阅读时长追踪等
 */
class ReadTimeTracker {
    var readStatus = ChapterReadStatus()

    fun recordPage(
        textPage: TextPage,
        readStandardTime: Long,
        readFinishCall: (textPage: TextPage) -> Unit,
        readStartCall: (textPage: TextPage) -> Unit,
        chapterLastCall: ((textPage: TextPage, readStatus: ChapterReadStatus) -> Unit)?,
        chapterFirstCall: ((textPage: TextPage, readStatus: ChapterReadStatus) -> Unit)? = null
    ){
        // On the first call startTime is 0, and readPages is empty so startChapter runs right
        // after; readStartCall therefore fires only once per status object.
        if (readStatus.startTime == 0L) {//阅读时长计时开始
            readStartCall(textPage)
        }
        // An empty readPages also forces a restart, so a session that begins mid-chapter still
        // starts timing; chapterFirstCall sees the status before it is reset.
        if( textPage.isFirstPage || readStatus.readPages.isEmpty()){
            chapterFirstCall?.invoke(textPage,readStatus)
            readStatus.startChapter(textPage.textChapter.chapter.chapterId)
        }
        // Page indexes go into a set, so revisiting a page does not raise the count.
        readStatus.readPages.add(textPage.pageIndex)

        if(textPage.isLastPage){
            // readStandardTime is in seconds; for example, 60 requires a readingDuration of at
            // least 60000 ms.
            val timeOk = readStatus.readingDuration >= readStandardTime * 1000
            // Requires as many distinct page indexes as the chapter has pages.
            val pageOk = readStatus.readPages.size >= textPage.pageCount
            if (timeOk && pageOk ) {//达到阅读标准
                readFinishCall(textPage)
            }
            // Fires on any last-page visit after more than one second of reading, whether or not
            // the standard was met.
            if (readStatus.readingDuration>1*1000) {
                chapterLastCall?.invoke(textPage,readStatus)
            }
        }
    }


    /**
     * 发送阅读时长追踪
     */
    fun sendReadingDuration(
        source: String,
        bookId: Long,
        chapterId: Long,
        mallId: String?
    ) {
        // Records the hide moment that recordPause later pairs with the restart time.
        readStatus.appLastPauseTime = System.currentTimeMillis()
        // The reported duration runs from the last restart to now, so each event covers one
        // visible stretch of reading.
        val event = ReadingTimeEvent(
            source,
            bookId.toString(),
            chapterId.toString(),
            readStatus.elapsedSinceRestart,
            readStatus.appRestartTime,
            System.currentTimeMillis(),
            if (AppPreferences.isNightTheme) "夜间模式" else "日渐模式",
            AppPreferences.themeName,
            mallId
        )
        Trackers.sendTrackData(
            event
        )
        Log.d("tasktrackers  ","chapterReadDuring---onPause --$event")
    }

    /**
     * 记录app隐藏的时间
     */
    fun recordPause() {
        // The restart time also ends the hidden interval; if no pause was stamped yet, the pair is
        // (t, t) and adds zero.
        readStatus.appRestartTime = System.currentTimeMillis()
        if (readStatus.appLastPauseTime == 0L) {
            readStatus.appLastPauseTime = readStatus.appRestartTime
        }
        readStatus.pauseTimeArray.add(
            Pair(
                readStatus.appLastPauseTime,
                readStatus.appRestartTime
            )
        )
    }
}
