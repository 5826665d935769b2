/*
 * Shows a bottom sheet of recommended books that the caller passes in through showWithData, and
 * lets the user page through them and open one in the reader. One loop in setupViews fills two
 * paged views: g gets the book covers and h gets one ReadRecommendFragment per book, at the same
 * indexes. CoverPagerListener forwards touches and page changes from h to g, and onTap selects the
 * same index on both. The read button opens the book at g's current index. Tracking events go out
 * when the books are shown, on each page change and on a read click.
 */
package com.valvovia.canread.read

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.Rect
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.core.view.get
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import app.account.AppPreferences
import com.valvovia.canread.helper.TitleBarHelper
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SizeUtils
import com.valvovia.canread.databinding.DialogReadRecommendBinding
import com.valvovia.canread.detail.CoverPagerAdapter
import com.valvovia.canread.main.guide.FragmentTabAdapter
import com.valvovia.canread.net.ReadBackRecClickEvent
import com.valvovia.canread.net.ReadBackRecExposeEvent
import com.valvovia.canread.net.ReadBackRecExposeInfo
import com.valvovia.canread.net.RecNovelShowEvent
import com.valvovia.canread.router.RouteManager
import com.valvovia.canread.util.DepthPageTransformer
import com.valvovia.canread.widget.CompViewPager
import com.valvovia.readbook.data.entities.Book
import com.valvovia.tracker.Trackers
import com.valvovia.yaread.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Implements OnTapListener because setupListeners assigns this dialog to h.click, so taps reported
 * by h come back through onTap.
 */
open class ReadRecommendDialog : BottomSheetDialogFragment(), CompViewPager.OnTapListener {

    /**
     * A single instance is registered on h as both touch listener and page-change listener, so h's
     * drags and page changes drive g.
     */
    inner class CoverPagerListener : ViewPager.OnPageChangeListener, View.OnTouchListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        /**
         * Moves g to the index h just settled on and reports that book as shown. The guard checks
         * g's child count, not books.size, so position 2 needs at least 3 children in g.
         */
        override fun onPageSelected(position: Int) {
            if (mViewBinding.g.childCount > position) {
                mViewBinding.g.currentItem = position
                val novel = books[position]
                Trackers.sendTrackData(
                    RecNovelShowEvent(
                        mallId.toString(),
                        "readback",
                        novelId = novel.mId.toString(),
                        recId = novel.mId.toString(),
                    )
                )
            }
        }

        override fun onPageScrollStateChanged(state: Int) {

        }

        // Mirrors the horizontal drag onto the cover pager, scaled to its narrower pages
        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            // Works on a copy because the original event still has to reach h. The copy's y is set
            // to 0, and the copy is recycled once g has taken it.
            val outEvent = MotionEvent.obtain(event)
            outEvent.setLocation(event.x * 0.256f, 0f)
            mViewBinding.g.onTouchEvent(outEvent)
            outEvent.recycle()
            // Returning false leaves the event unconsumed, so h still handles its own drag.
            return false
        }
    }

    /**
     * Assigned in onCreateView. Any method that reads it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mViewBinding: DialogReadRecommendBinding

    private var mallTitle: String? = null
    /**
     * Can only be set through showWithData. Every tracking event here sends it as a string, and
     * each fragment also receives it.
     */
    var mallId = 0
        private set
    /**
     * Index i here must match page i in both g and h, because both adapters are filled from this
     * list in the same order.
     */
    private var books: List<Book> = ArrayList()

    /**
     * 点击阅读按钮
     */
    var onReadListener: (() -> Unit)? = null

    /**
     * 点击关闭按钮
     */
    var onCloseListener: (() -> Unit)? = null

    /**
     * 弹窗关闭回调
     */
    var onDismissListener: ((dialog: DialogInterface?) -> Unit)? = null

    /**
     * The fields are assigned before showNow because showNow runs the transaction at once.
     * onViewCreated, and therefore setupViews, reads them during this call. Returns this so the
     * caller can chain calls.
     */
    fun showWithData(
        fragmentManager: FragmentManager,
        items: List<Book>,
        mallId: Int,
        mallTitle: String?
    ): ReadRecommendDialog {
        this.books = items
        this.mallId = mallId
        this.mallTitle = mallTitle
        this.showNow(fragmentManager, "recommendDialog")
        Log.e(TitleBarHelper.tag(this), "showWithData")
        return this
    }

    /**
     * This runs after applyLightTheme or applyDarkTheme, so the background set on c here replaces
     * theirs. With an empty list, the title and background are still set, but no adapters are
     * attached and no events are sent.
     */
    private fun setupViews() {
        mViewBinding.c.setBackgroundResource(getBackgroundRes())
        mViewBinding.f.text = mallTitle ?: getString(R.string.mv)
        if (books.isEmpty()) return

        val adapter = CoverPagerAdapter()
        val frags = ArrayList<Fragment>()
        val showInfoList = mutableListOf<ReadBackRecExposeInfo>()
        // Each book adds a cover, a fragment and an exposure entry at the same index, which keeps
        // g, h and the event list aligned.
        books.forEachIndexed { index, novel ->
            adapter.addCover(
                CoverPagerAdapter.CoverBean(
                    novel.coverUrl,
                    novel.isFree,
                    novel.isWaitFree,
                    novel.discountInfo,
                    novel.limitFreeInfo,
                    novel.isAdFree
                )
            )
            frags.add(ReadRecommendFragment.newInstance(novel, index, mallId))

            showInfoList.add(
                ReadBackRecExposeInfo(
                    novel.mId.toString(),
                    novel.mId.toString()
                )
            )
        }

        val tabAdapter = FragmentTabAdapter(childFragmentManager, frags)
        mViewBinding.g.adapter = adapter
        mViewBinding.h.adapter = tabAdapter
        // The limit is 5 or the book count, whichever is larger. For example, 8 books keep all 8
        // pages alive, while 3 books still get a limit of 5.
        mViewBinding.h.offscreenPageLimit = Math.max(5, frags.size)
        mViewBinding.g.offscreenPageLimit = Math.max(5, frags.size)

        // A single exposure event lists every book. A separate show event below covers page 0,
        // which is displayed without any page change.
        Trackers.sendTrackData(
            ReadBackRecExposeEvent(
                mallId.toString(),
                showInfoList
            )
        )
        Trackers.sendTrackData(
            RecNovelShowEvent(
                mallId.toString(),
                "readback",
                novelId = books.first().mId.toString(),
                recId = books.first().mId.toString()
            )
        )
    }

    /**
     * Checks the raw screen point against each child of g's visible rect, taking child order as
     * the page index. The first hit sets g and h to that index. A null event or a miss does
     * nothing.
     */
    override fun onTap(ev: MotionEvent?) {
        ev ?: return
        val rect = Rect()
        for (i in 0 until mViewBinding.g.childCount) {
            mViewBinding.g[i].getGlobalVisibleRect(rect)
            Log.e(
                "rect",
                "$rect  getRawY=${ev.rawY}  getRawX=${ev.rawX}"
            )
            if (rect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                mViewBinding.g.currentItem = i
                mViewBinding.h.currentItem = i
                ev.recycle()
                return
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so that the style is in place before the dialog is built.
        setStyle(STYLE_NO_TITLE, R.style.gx)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates with the fragment's own layoutInflater, not the one passed in, and with no
        // parent.
        mViewBinding = DialogReadRecommendBinding.inflate(layoutInflater)
        return mViewBinding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal, including the close and read buttons, after the base class has
        // handled it.
        onDismissListener?.invoke(dialog)
    }

    @SuppressLint("RestrictedApi")
    override fun onStart() {
        super.onStart()
        Log.e(TitleBarHelper.tag(this), "onStart")
        // Does nothing when there is no dialog or window. Otherwise it colors the navigation bar
        // with the theme background color.
        dialog?.window.apply {
            this?.let { window->
                setStyle(STYLE_NO_TITLE, 1000)
                window.setNavigationBarColor(AppPreferences.themeBackgroundColor)
            }
        }
    }

    /**
     * Open so that subclasses can change the window. It is called from onViewCreated after the
     * sheet has been sized, and gives a full-screen window anchored to the bottom with a light dim
     * of 0.1.
     */
    open fun applyDialogWindow(window: Window) {
        val windowAttributes: WindowManager.LayoutParams = window.attributes
        windowAttributes.width = WindowManager.LayoutParams.MATCH_PARENT
        windowAttributes.height = WindowManager.LayoutParams.MATCH_PARENT
        window.setDimAmount(0.1f)
        window.setGravity(Gravity.BOTTOM)
        window.attributes = windowAttributes
    }

    @SuppressLint("RestrictedApi")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Outside taps do not close the sheet. 475dp converted to pixels becomes both the peek
        // height and the height of the view with id hb, which is also made transparent.
        dialog?.apply {
            setCanceledOnTouchOutside(false)
            val height = SizeUtils.dp2px(475f)
            // Root's parent must be a ViewGroup. BottomSheetBehavior.from throws if that parent's
            // layout params carry no BottomSheetBehavior.
            val parent = mViewBinding.root.parent as ViewGroup
            BottomSheetBehavior.from(parent).peekHeight = height
            window?.let {
                val sheetView: View? = it.findViewById(R.id.hb)
                sheetView?.let { s ->
                    s.setBackgroundColor(0x00000000)
                    s.layoutParams.height = height
                }
            }
            window?.let {
                applyDialogWindow(it)
            }
        }
        setupListeners()
    }

    /**
     * Applies the theme and wires the buttons and h's listeners, then calls setupViews last, so
     * the adapters are attached after everything else.
     */
    fun setupListeners() {
        when (AppPreferences.isNightTheme) {
            true -> applyDarkTheme()
            false -> applyLightTheme()
        }

        mViewBinding.h.click = this@ReadRecommendDialog
        // Allows state loss, so closing works even after the state has been saved. onCloseListener
        // is called after the dismissal request.
        mViewBinding.b.setOnClickListener {
            dismissAllowingStateLoss()
            onCloseListener?.invoke()
        }
        // openReader runs after the dismissal request and still reads g's current item through the
        // held binding.
        mViewBinding.e.setOnClickListener {
            dismissAllowingStateLoss()
            openReader()
            onReadListener?.invoke()
        }
        mViewBinding.g.setPageTransformer(false, DepthPageTransformer(0.85f, SizeUtils.dp2px(12f)))
        CoverPagerListener().apply {
            mViewBinding.h.setOnTouchListener(this)
            mViewBinding.h.addOnPageChangeListener(this)
        }
        setupViews()
    }

    /**
     * Opens the book at g's current index; an index outside books does nothing. With no activity,
     * navigation is skipped, but the click event is still sent.
     */
    fun openReader() {
        val index = mViewBinding.g.currentItem
        if (index < books.size) {
            val novelId = books[index].mId
            val readerId = books[index].mId
            activity?.let {
                RouteManager.openReader(
                    it,
                    novelId,
                    "reader"
                )
            }
            Trackers.sendTrackData(
                ReadBackRecClickEvent(
                    mallId.toString(),
                    readerId.toString(),
                    novelId.toString()
                )
            )
        }
    }

    /**
     * Maps themeModel 1, 2 and 3 to their own drawables. Any other value, including 0, gets the
     * default drawable.
     */
    fun getBackgroundRes(): Int {
        return when (AppPreferences.themeModel) {
            1 -> R.drawable.mp
            2 -> R.drawable.mn
            3 -> R.drawable.mm
            else -> R.drawable.mo
        }
    }

    /**
     * Sets light colors and images on c, f and b; setupListeners picks this when isNightTheme is
     * false.
     */
    fun applyLightTheme() {
        mViewBinding.run {
            c.setBackgroundResource(R.drawable.e5)
            f.setTextColor(ColorUtils.getColor(R.color.bw))
            b.setImageResource(R.mipmap.g_)
        }
    }

    /**
     * The night-theme counterpart of applyLightTheme, chosen when isNightTheme is true.
     */
    fun applyDarkTheme() {
        mViewBinding.run {
            c.setBackgroundResource(R.drawable.e4)
            f.setTextColor(ColorUtils.getColor(R.color.we))
            b.setImageResource(R.mipmap.gs)
        }
    }
}
