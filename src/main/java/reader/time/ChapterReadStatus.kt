/*
 * Holds the timing state for one reading session: when the current chapter started, which pages
 * were seen, and the hidden intervals to subtract. startChapter resets this state for each
 * chapter, and readingDuration is wall time since the start minus the summed hidden intervals.
 */
package reader.time

import kotlin.math.abs

data class ChapterReadStatus(
    var startTime: Long = 0L,//本期阅读开始时间
    var duringTimeStandard: Long = 60000,//规定时长
    var readPages:HashSet<Int> = HashSet(),//已读页面
    var appLastPauseTime: Long = 0L,//app最近一次隐藏时刻
    var appRestartTime: Long = 0L,//app重新显示时刻
    var pauseTimeArray: ArrayList<Pair<Long, Long>> = ArrayList(),//阅读期间，app的隐藏和显示时间时间差,用于累加出阅读期间总的隐藏期间的时间，从总时间内扣除
    var readChapters:ArrayList<Long> = ArrayList()//已阅读的章节ID
){
    /**
     * Milliseconds since the app was last shown, or since startChapter set appRestartTime.
     */
    val elapsedSinceRestart :Long
        get() = System.currentTimeMillis()-appRestartTime

    /**
     * app隐藏期间的总时间
     */
    val pauseTimeTotal: Long
        get() {
            var total = 0L
            for (m in pauseTimeArray) {
                // abs makes each interval count positively even if it is stored end-first; for
                // example, (5000, 3000) adds 2000.
                total += abs(m.second - m.first)
            }
            return abs(total)
        }

    /**
     * 本期阅读总时间
     */
    val readingDuration: Long
        get() {
            // Example: a chapter started 90000 ms ago with 30000 ms of pauses gives 60000.
            return System.currentTimeMillis() - startTime - pauseTimeTotal
        }


    /**
     * Pages and pauses are cleared, but readChapters is appended to, so chapter IDs accumulate
     * across chapters.
     */
    fun startChapter(chapterId: Long) {
        startTime = System.currentTimeMillis()
        appRestartTime = System.currentTimeMillis()
        readPages.clear()
        pauseTimeArray.clear()
        readChapters.add(chapterId)
    }
}
