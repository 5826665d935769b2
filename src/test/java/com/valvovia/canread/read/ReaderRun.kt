package com.valvovia.canread.read

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.valvovia.canread.LocalServer
import com.valvovia.canread.Views
import com.valvovia.canread.router.RouteManager
import com.valvovia.canread.start.StartUpActivity
import com.valvovia.yaread.main.EntranceActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog
import textlayout.TextPage

/** Opens the reader as the app does: launcher, main screen, then RouteManager.openReader (the shelf's call). */
object ReaderRun {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun started(cls: Class<*>, take: (Intent) -> Boolean = { true }): Intent? =
        generateSequence { shadowOf(app).nextStartedActivity }.toList().lastOrNull { it.component?.className == cls.name && take(it) }

    /** The main screen reached from the launcher (created only: the reader is what is looked at). */
    fun main(): EntranceActivity {
        LocalServer.start()
        val start = Robolectric.buildActivity(StartUpActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        var next: Intent? = null
        LocalServer.idleUntil(10_000) { next = next ?: started(EntranceActivity::class.java); next != null }
        start.destroy()
        return Robolectric.buildActivity(EntranceActivity::class.java, next).create().get()
    }

    fun open(novelId: Long, chapterId: Long = -1): ActivityController<ReaderActivity> {
        RouteManager.openReader(main(), novelId, "library", chapterId)
        var intent: Intent? = null
        // The launcher may reopen the last book by itself (AppPreferences.isReadingShow): take the one asked for.
        LocalServer.idleUntil(10_000) {
            intent = intent ?: started(ReaderActivity::class.java) {
                it.getParcelableExtra<com.valvovia.readbook.data.entities.Book>("NOVEL")?.mId == novelId && it.getLongExtra("CHAPTER_ID", -1) == chapterId
            }
            intent != null
        }
        return show(intent)
    }

    /** The reader that [intent] starts, with its first pages laid out. */
    fun show(intent: Intent?): ActivityController<ReaderActivity> {
        val reader = Robolectric.buildActivity(ReaderActivity::class.java, intent).setup()
        LocalServer.passUntil { page(reader.get()) != null } // the views lay out their pages on the next frames
        // The first layout reloads the chapter: a copy still on its way could land over what a click changes.
        LocalServer.idleUntil(20_000) { loadsLaidOut() }
        return reader
    }

    /** Every chapter fetch the reader started has been laid out into pages (the app logs both ends). */
    private fun loadsLaidOut(): Boolean = ShadowLog.getLogs().map { it.msg }.let { logs ->
        logs.count { ", chapter:Chapter(" in it } == logs.count { it.startsWith("AppReadingPageCal:") }
    }

    /** The page the reader shows now (vertical list: the top one; slide: the pager's current one). */
    fun page(reader: ReaderActivity): TextPage? {
        val pager = views(reader.window.decorView).filterIsInstance<androidx.viewpager2.widget.ViewPager2>().firstOrNull()
        val list = pager?.let { (it.adapter as? app.reader.adapter.BaseReaderAdapter)?.currentList?.getOrNull(it.currentItem) }
        return list ?: reader.readView?.contentView?.let { v ->
            val first = (v.layoutManager as androidx.recyclerview.widget.LinearLayoutManager).findFirstVisibleItemPosition()
            v.originData.getOrNull(first)
        }
    }

    /** Scrolls the vertical pages down, a page at a time, until a page of [type] is at the top and [done] holds (within 10 s). */
    fun scrollTo(reader: ReaderActivity, type: Int, done: () -> Boolean) = LocalServer.idleUntil(10_000) {
        val list = reader.readView!!.contentView!!
        if (page(reader)?.type != type) list.scrollToPosition(((list.layoutManager as androidx.recyclerview.widget.LinearLayoutManager).findFirstVisibleItemPosition() + 1).coerceAtMost(list.originData.size - 1))
        done()
    }

    /** Shows the bars as a user does, with a tap on the page: their buttons are hidden while reading. */
    fun bars(reader: ReaderActivity) {
        val b = reader.mViewBinding
        fun still() = views(b.middleFrame).all { (it as? androidx.recyclerview.widget.RecyclerView)?.scrollState ?: 0 == 0 && (it as? com.scwang.smart.refresh.layout.api.RefreshLayout)?.state?.let { s -> s == com.scwang.smart.refresh.layout.constant.RefreshState.None } ?: true }
        // a drawer still sliding shut (no frames drawn here), a chapter still loading or a page still moving is let finish first
        LocalServer.passUntil { b.contentDrawer.computeScroll(); !b.contentDrawer.isDrawerVisible(android.view.Gravity.START) && !b.loadingView.isShown && loadsLaidOut() && still() }
        b.contentDrawer.computeScroll() // as the next frame would: DrawerLayout takes its scrim from the slide before the last, and a scrim left over takes the tap
        val r = android.graphics.Rect().also { b.middleFrame.getGlobalVisibleRect(it) }
        fun page() = views(b.middleFrame).last { v ->
            val vr = android.graphics.Rect()
            v.isShown && v.hasOnClickListeners() && v.getGlobalVisibleRect(vr) && vr.contains(r.centerX(), r.centerY())
        }
        // A page rebound while the tap lands still shows the bars; a tap that went nowhere is tapped again, as a user would.
        repeat(3) {
            if (b.flNavigation.isShown) return
            runCatching { Views.click(page()) }
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        }
        if (!b.flNavigation.isShown) Views.click(page())
    }

    /** Opens the chapter list from the bars' chapter button, until [ready]. */
    fun drawer(reader: ReaderActivity, ready: () -> Boolean) {
        bars(reader)
        Views.click(reader.findViewById(com.valvovia.yaread.R.id.a9s))
        // Robolectric draws no frames: the drawer's slide is run as draw() would run it.
        LocalServer.passUntil { reader.mViewBinding.contentDrawer.computeScroll(); reader.mViewBinding.contentDrawer.isDrawerOpen(android.view.Gravity.START) && ready() }
    }

    /** Opens the chapter list from the menu and taps the row of the chapter at [index]. */
    fun jump(reader: ReaderActivity, index: Int) {
        val list = reader.mViewBinding.menuBinding.recyclerView
        fun row() = list.findViewHolderForAdapterPosition(index)?.itemView
        drawer(reader) { row() != null }
        // a second tap, as a user would when the first went nowhere
        if (!reader.mViewBinding.contentDrawer.isDrawerOpen(android.view.Gravity.START)) drawer(reader) { row() != null }
        Views.click(row()!!)
        // A late page report of the chapter left can win over the jump on busy cores: the user taps it again.
        LocalServer.passUntil { reader.readBookSourceProvider().durChapterIndex == index }
        if (reader.readBookSourceProvider().durChapterIndex != index) jump(reader, index)
    }

    fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    fun shown(v: View): List<TextView> = views(v).filter { it.isShown }.filterIsInstance<TextView>()
}
