/*
 * Shows a bottom-sheet dialog that presents the books of the first ad template in two linked
 * pagers: a cover pager (appPager) and a detail pager (compPager) of GuideDetailFragment pages.
 * showAds stores the templates and shows the dialog. onCreateDialog inflates the binding, wires
 * the listeners and only then requests book details, because the network callback writes into
 * mBinding. When details arrive, books, the cover adapter's pages, the detail fragments and
 * exposeEvents are all filled in the same order, so one pager index picks the same book
 * everywhere. Selecting, tapping or dragging keeps the pagers in step and refreshes the collect
 * button. Collecting and opening the reader both read the detail pager's current index.
 */
package com.valvovia.canread.main.guide

import android.app.Dialog
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.get
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.valvovia.canread.databinding.DialogAdsBinding
import com.valvovia.canread.net.ReadGuideCollectEvent
import com.valvovia.canread.net.ReadGuideExposeEvent
import com.valvovia.canread.net.ReadGuideReadEvent
import com.valvovia.canread.net.service.CollectOpParam
import com.valvovia.canread.net.service.MallTemplate
import com.valvovia.canread.router.RouteManager
import com.valvovia.canread.util.ScalePageTransformer
import com.valvovia.canread.widget.CompViewPager
import com.valvovia.canread.widget.DrawScrollview
import com.valvovia.readbook.data.entities.Book
import com.valvovia.tracker.Trackers
import com.valvovia.util.ToastUtil
import com.valvovia.yaread.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.welbefen.network.RetrofitManager
import app.api.BookApi
import com.valvovia.canread.event.BookCollectEvent
import org.greenrobot.eventbus.EventBus
import com.valvovia.util.NotchUtils
import logger.SwLogger
import com.valvovia.plugin.event.pixel.PixelEventBase
import kotlin.math.absoluteValue
import kotlin.math.max
import kotlin.math.min

/**
 * The optional callback runs only when dismissAllowingStateLoss is called, and not on other
 * dismiss paths.
 */
class AdsDialog(private var callback: (() -> Unit)? = null): BottomSheetDialogFragment(), CompViewPager.OnTapListener,
    View.OnClickListener {
    /**
     * Replaced by each showAds call; only the first template, ads[0], is ever read.
     */
    private var ads: List<MallTemplate<Book>> = ArrayList()
    /**
     * Appended to on every requestBookInfo call and never cleared here.
     */
    private val novelIds = ArrayList<Long>()
    private val books = ArrayList<Book>()
    /**
     * Holds one entry per book, in the same order as books, and is looked up by pager position.
     */
    private val exposeEvents = ArrayList<ReadGuideExposeEvent>()
    /**
     * Assigned only when the book-detail request succeeds.
     */
    lateinit var coverAdapter: BookPagerAdapter
    lateinit var mBinding: DialogAdsBinding

    private fun setupListeners() {
        mBinding.appPager.setPageTransformer(false, ScalePageTransformer(0.8f, SizeUtils.dp2px(24f)))
        mBinding.firstImage.setOnClickListener(this)
        mBinding.firstText.setOnClickListener(this)
        mBinding.secondImage.setOnClickListener(this)
        mBinding.scrollView.setICallback(object : DrawScrollview.ScrollCallback {
            override fun onPullMoved(desY: Int) {
                // With a measured height of 400, desY -300 gives (400-300)/400 = 0.25, so the
                // third layout shows; desY -100 gives 0.75, which becomes the second layout's
                // alpha. A positive desY gives a ratio above 1, which is clamped to 1.
                val ratio = (mBinding.secondLinear.measuredHeight + desY.toFloat()) / mBinding.secondLinear.measuredHeight
                if(ratio < 0.5f) {
                    mBinding.thirdLinear.alpha = 1f
                    mBinding.secondLinear.alpha = 0f
                    return
                }
                mBinding.thirdLinear.alpha = 0.0f
                mBinding.secondLinear.alpha = min(1.0f, ratio)
            }

            override fun onPullReleased(desY: Int) {
                Log.e(SwLogger.getCallerTag(), "onUP = $desY")
                // A positive release returns before the reset below, so the alphas stay as the
                // last move left them.
                if(desY > 0) return
                // An upward pull of more than 200 px opens the reader; shorter pulls just restore
                // the alphas.
                if(desY.absoluteValue > 200) openReader()
                mBinding.secondLinear.alpha = 1.0f
                mBinding.thirdLinear.alpha = 0.0f
            }
        })
        mBinding.scrollView.setOnScrollChangeListener { v: NestedScrollView, _: Int, scrollY: Int, _: Int, _: Int ->
            mBinding.separatorView.alpha = min(1.0f, scrollY.toFloat() / 300)
        }
        mBinding.compPager.click = this
        // One instance serves as both the touch listener and the page-change listener, so drags
        // and selections on the detail pager reach the cover pager.
        val pagerListener = PagerTouchListener()
        mBinding.compPager.setOnTouchListener(pagerListener)
        mBinding.compPager.addOnPageChangeListener(pagerListener)
    }

    private fun requestCollect(novelId: Long, curIndex: Int) {
        // An index outside the list gives null tracking fields instead of throwing.
        val exposeEvent = if(curIndex >= 0 && curIndex < exposeEvents.size) exposeEvents[curIndex] else null
        RetrofitManager.request(BookApi::class.java, {
            collectOp(CollectOpParam(novelId.toString(), 1, 1))
        }, onSuccess =  {
            books[curIndex].isCollect = 1
            updateCollectButton()
            ToastUtil.showToast(R.string.ca)
            EventBus.getDefault().post(BookCollectEvent(novelId, true))
            PixelEventBase.reportAddToLibrary(novelId.toString())
            Trackers.sendTrackData(ReadGuideCollectEvent(exposeEvent?.mall_id, exposeEvent?.content_id, exposeEvent?.novel_id))
        }, onFailed = {
            SwLogger.error(SwLogger.getCallerTag(), "addCollect fail, ${it.code}, ${it.msg}")
        }, onError = {
            SwLogger.error(SwLogger.getCallerTag(), "addCollect error, $it")
        }, scope = lifecycleScope)
    }

    /**
     * Builds a comma-separated id list from ads[0].list; for example, ids 11, 22 and 33 become
     * "11,22,33".
     */
    fun requestBookInfo(ads: List<MallTemplate<Book>>?) {
        val sb = StringBuilder()
        if(ads == null || ads.isEmpty()) return
        ads[0].list?.let {
            for(i in it.indices) {
                val book = it[i]
                novelIds.add(book.mId)
                sb.append(book.mId)
                if(i < it.size - 1) {
                    sb.append(",")
                }
            }
        }
        // A null or empty book list sends no request.
        if(sb.isEmpty()) return
        RetrofitManager.request(BookApi::class.java,  {
                getBookDetail(sb.toString())
            }, onSuccess =  {
                it.data?.apply {
                    // Each success replaces books and exposeEvents and creates a new cover
                    // adapter, so the old pages are dropped rather than merged.
                    this@AdsDialog.books.clear()
                    this@AdsDialog.books.addAll(this)
                    this@AdsDialog.exposeEvents.clear()
                    val fragments = ArrayList<Fragment>()
                    coverAdapter = BookPagerAdapter()
                    for(i in this@AdsDialog.books.indices) {
                        val book = this@AdsDialog.books[i]
                        this@AdsDialog.coverAdapter.addBook(book)
                        fragments.add(GuideDetailFragment.newInstance(book, i))
                        exposeEvents.add(ReadGuideExposeEvent(ads[0].mallId.toString(), getBookIdText(book.mId), book.mId.toString()))
                    }
                    val adapter = FragmentTabAdapter(childFragmentManager, fragments)
                    mBinding.appPager.setAdapter(coverAdapter)
                    mBinding.compPager.setAdapter(adapter)
                    // Keeps every page alive, with a floor of 3: five books give a limit of 5, and
                    // two books give 3.
                    mBinding.compPager.offscreenPageLimit = max(3, fragments.size)
                    mBinding.appPager.offscreenPageLimit = max(3, fragments.size)
                    adapter.notifyDataSetChanged()
                    updateCollectButton()

                    // Only the first page's exposure is sent here; later pages report theirs from
                    // onPageSelected.
                    exposeEvents.firstOrNull()?.apply {
                        Trackers.sendTrackData(ReadGuideExposeEvent(this.mall_id, this.content_id, this.novel_id))
                    }
                }
            }, onFailed = {
                ToastUtil.showToast("request data failed")
                SwLogger.error(SwLogger.getCallerTag(), "batchNovelInfo fail, ${it.code}, ${it.msg}")
            }, onError = {
                ToastUtil.showToast("request data failed")
                SwLogger.error(SwLogger.getCallerTag(), "batchNovelInfo error, $it")
            }, scope = lifecycleScope)
    }

    /**
     * The new list is stored before the guard, but a dialog that is already showing does not
     * reload it, because requestBookInfo runs only from onCreateDialog.
     */
    fun showAds(fragmentManager: FragmentManager, ads: List<MallTemplate<Book>>) {
        this.ads = ads
        if(isVisible || isAdded)  return
        // showNow commits the transaction immediately instead of scheduling it.
        showNow(fragmentManager, "AdsDialog")
    }

    /**
     * Reads the cover pager's current item; an index past books leaves the button unchanged. A
     * collected book shows a disabled button.
     */
    fun updateCollectButton() {
        val i = mBinding.appPager.currentItem
        if(i < books.size) {
            if(books[i].isCollect == 1) {
                mBinding.secondImage.setImageResource(R.mipmap.gl)
                mBinding.secondImage.isEnabled = false
            } else {
                mBinding.secondImage.setImageResource(R.mipmap.ai)
                mBinding.secondImage.isEnabled = true
            }
        }
    }

    /**
     * Compares the raw screen coordinates with each cover child's visible rectangle; the first
     * child that contains the point sets both pagers to that child's index.
     */
    override fun onTap(ev: MotionEvent?) {
        ev ?: return
        val rect = Rect()
        for(i in 0 until mBinding.appPager.childCount) {
            val v = mBinding.appPager[i]
            v.getGlobalVisibleRect(rect)
            Log.e("rect", rect.toString())
            if(rect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                mBinding.appPager.currentItem = i
                mBinding.compPager.currentItem = i
                ev.recycle()
                return
            }
        }
    }

    override fun dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss()
        callback?.invoke()
    }

    override fun onClick(v: View?) {
        // The first id starts a collect for the detail pager's current book and does nothing if
        // that index is past exposeEvents; the second dismisses; the third opens the reader.
        when(v?.id) {
            R.id.nj -> {
                val curIndex = mBinding.compPager.currentItem
                if(exposeEvents.isNotEmpty()) {
                    if(curIndex >= exposeEvents.size) return
                    requestCollect(exposeEvents[curIndex].novel_id.toLong(), curIndex)
                }
            }
            R.id.nh -> dismissAllowingStateLoss()
            R.id.a6x -> openReader()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        mBinding = DialogAdsBinding.inflate(layoutInflater)
        dialog.setContentView(mBinding.root)
        dialog.setCanceledOnTouchOutside(true)
        // For example, a screen height of 2000 with a top inset of 100 gives 2000*4/5-100 = 1500
        // px.
        val height = ScreenUtils.getScreenHeight() * 4 / 5 - NotchUtils.getTopInset(requireActivity())
        // The binding root's parent is the bottom-sheet container, so its behavior controls the
        // peek height.
        val behaivor = BottomSheetBehavior.from(mBinding.root.parent as ViewGroup)
        behaivor.peekHeight = height
        dialog.window?.apply {
            // The container is made transparent and given the same height as the peek, so the
            // sheet opens fully at that size.
            val bg = findViewById<View>(R.id.hb)
            bg?.run {
                setBackgroundColor(Color.TRANSPARENT)
                layoutParams.height = height
            }
        }
        setupListeners()
        // Runs after the binding and listeners exist, because the success callback sets adapters
        // on the pagers.
        requestBookInfo(ads)
        Log.e(SwLogger.getCallerTag(), "onCreateDialog")
        return dialog
    }

    /**
     * Returns the id as text if the book is in ads[0].list, otherwise an empty string. It expects
     * ads to be non-empty, and its only caller runs after that check.
     */
    fun getBookIdText(bookId: Long): String {
        ads[0].list?.let {
            for(book in it) {
                if(book.mId == bookId) {
                    return book.mId.toString()
                }
            }
        }
        return ""
    }

    /**
     * Does nothing when there are no events or the index is out of range. The read event is still
     * sent when there is no activity to open the reader in.
     */
    fun openReader() {
        val curIndex = mBinding.compPager.currentItem
        if(exposeEvents.isNotEmpty() && curIndex < exposeEvents.size) {
            val exposeEvent = exposeEvents[curIndex]
            val bookId = exposeEvent.novel_id
            activity?.let {
                RouteManager.openReader(it, bookId.toLong(), "deeplink")
            }
            Trackers.sendTrackData(ReadGuideReadEvent(exposeEvent.mall_id, exposeEvent.content_id, exposeEvent.novel_id))
        }
    }

    inner class PagerTouchListener: ViewPager.OnPageChangeListener, View.OnTouchListener {
        override fun onPageScrollStateChanged(state: Int) {
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        override fun onPageSelected(position: Int) {
            // The sync and exposure report happen only when the cover pager has a child at that
            // position.
            if(mBinding.appPager.childCount > position) {
                mBinding.appPager.setCurrentItem(position)
                mBinding.appPager.setCurrentItem(position, true)
                updateCollectButton()

                exposeEvents[position].apply {
                    Trackers.sendTrackData(ReadGuideExposeEvent(this.mall_id, this.content_id, this.novel_id))
                }
            }
            // Posted so the relayout runs on a later message-loop pass rather than inside the
            // selection callback; it runs even when the guard above fails.
            mBinding.compPager.post {
                mBinding.compPager.requestLayout()
            }
            Log.e(SwLogger.getCallerTag(), "onPageSelected")
        }

        override fun onTouch(v: View, event: MotionEvent): Boolean {
            // Mirror the horizontal drag onto the cover pager, scaled to its width
            val ev1 = MotionEvent.obtain(event)
            // The y coordinate is pinned to 0, so only horizontal movement reaches the cover
            // pager.
            ev1.setLocation(event.x * 0.378f, 0f)
            mBinding.appPager.onTouchEvent(ev1)
            ev1.recycle()
            // Returning false lets the detail pager still handle the original touch itself.
            return false
        }
    }
}
