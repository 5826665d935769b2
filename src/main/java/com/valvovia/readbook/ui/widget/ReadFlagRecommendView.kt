/*
 * Shows a strip of recommended books, fetched through the host activity's ICallBack. Each
 * constructor binds the layout, inflates its stub and wires clicks to page turning, the action
 * menu, a refresh and adding every shown book to the library. The host should call setAdapter,
 * which picks a grid or a list, before the view is attached. Attaching then loads books through
 * requestData, which fills the adapter's shared list, shows or hides the view and sends tracking
 * events. addAllLib later passes that same list to the callback, and applyActionsEnabled locks the
 * add controls once it succeeds.
 */
package com.valvovia.readbook.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import app.account.AppPreferences

import com.valvovia.canread.databinding.LayoutFlagRecommendBinding
import com.valvovia.canread.net.AddBookEvent
import com.valvovia.canread.net.ChapterRecShowEvent
import com.valvovia.canread.net.ChapterRecShowInfo
import com.valvovia.canread.net.RecNovelShowEvent
import com.valvovia.canread.util.SpaceItemDecoration
import com.valvovia.canread.views.RecyclerExposureTracker
import com.valvovia.readbook.data.entities.Book
import com.valvovia.readbook.help.coroutine.Coroutine
import com.valvovia.readbook.ui.ReaderCallback
import com.valvovia.tracker.Trackers
import com.valvovia.util.ToastUtil
import com.valvovia.util.setOnSafeClickListener
import com.valvovia.yaread.R

import com.valvovia.canread.util.ActivityFinder

import kotlinx.coroutines.Dispatchers

import androidx.core.content.ContextCompat

class ReadFlagRecommendView : FrameLayout {
    constructor(context: Context) : super(context) {
        // The host activity must implement ICallBack; the cast throws if it does not, or if no
        // activity is found.
        callBack = ActivityFinder.findActivity(this) as ICallBack
        binding = LayoutFlagRecommendBinding.inflate(LayoutInflater.from(context), this, true)
        // The stub must be inflated before the lookups below, because those ids live in its
        // layout; otherwise they resolve to null and their listeners are silently skipped.
        binding.stub.inflate()

        findViewById<View?>(R.id.a_u)?.setOnSafeClickListener { callBack.changeToNextOrPrev(false) }
        findViewById<View?>(R.id.aa6)?.setOnSafeClickListener { callBack.changeToNextOrPrev(true) }
        findViewById<View?>(R.id.a_i)?.setOnSafeClickListener { callBack.showActionMenu() }

        // Tapping the second text forces a refresh, which also shows the loading indicator.
        binding.secondText.setOnClickListener { requestData(true) }
        binding.divider.setOnClickListener {
            addAllLib()
        }

        // Taps that no child handles open the action menu.
        setOnClickListener { callBack.showActionMenu() }
    }

    /**
     * Same setup as the one-argument constructor, used when the view is inflated from XML.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        callBack = ActivityFinder.findActivity(this) as ICallBack
        binding = LayoutFlagRecommendBinding.inflate(LayoutInflater.from(context), this, true)
        binding.stub.inflate()

        findViewById<View?>(R.id.a_u)?.setOnSafeClickListener { callBack.changeToNextOrPrev(false) }
        findViewById<View?>(R.id.aa6)?.setOnSafeClickListener { callBack.changeToNextOrPrev(true) }
        findViewById<View?>(R.id.a_i)?.setOnSafeClickListener { callBack.showActionMenu() }

        binding.secondText.setOnClickListener { requestData(true) }
        binding.divider.setOnClickListener {
            addAllLib()
        }

        setOnClickListener { callBack.showActionMenu() }
    }

    /**
     * Same setup again, for inflation with a default style attribute.
     */
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        callBack = ActivityFinder.findActivity(this) as ICallBack
        binding = LayoutFlagRecommendBinding.inflate(LayoutInflater.from(context), this, true)
        binding.stub.inflate()

        findViewById<View?>(R.id.a_u)?.setOnSafeClickListener { callBack.changeToNextOrPrev(false) }
        findViewById<View?>(R.id.aa6)?.setOnSafeClickListener { callBack.changeToNextOrPrev(true) }
        findViewById<View?>(R.id.a_i)?.setOnSafeClickListener { callBack.showActionMenu() }

        binding.secondText.setOnClickListener { requestData(true) }
        binding.divider.setOnClickListener {
            addAllLib()
        }

        setOnClickListener { callBack.showActionMenu() }
    }

    /**
     * Assigned in every constructor and fixed for the view's lifetime.
     */
    val callBack: ICallBack
    private val binding: LayoutFlagRecommendBinding
    /**
     * Null until setAdapter runs; until then fetched books are stored in addedBooks but not
     * displayed.
     */
    private var adapter: BookAdapter? = null
    /**
     * Holds the last non-empty fetch result; an empty fetch leaves it as it was, which is what
     * onAttachedToWindow checks.
     */
    var addedBooks: MutableList<Book>? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        Log.e("RecommendView", "onAttachedToWindow")
        // The callback is handed to the adapter only here, so setAdapter must run before attach
        // for the adapter to receive it.
        adapter?.callBack = callBack
        // Load recommendations only when none are shown yet
        if (addedBooks == null || addedBooks.isNullOrEmpty()) {
            requestData()
        }
    }

    private fun addAllLib() {
        callBack.showLoad()
        // Sends whatever the adapter currently shows, which is the list requestData refills, and
        // handles the outcome on the main thread.
        adapter?.let { adapter ->
            Coroutine.async {
                callBack.allAddToLib(adapter.data, "8")
            }.onSuccess(Dispatchers.Main) { ok ->
                callBack.closeLoad()
                // On success the add controls are disabled so the same books cannot be added
                // again, and one AddBookEvent is sent per book.
                if (ok) {
                    applyActionsEnabled(false)
                    ToastUtil.showToast(R.string.al)
                    adapter.data.forEach {
                        Trackers.sendTrackData(AddBookEvent(it.mId.toString(), it.isCollect, "5"))
                    }
                } else {
                    ToastUtil.showToast(context.getString(R.string.ab))
                }
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged") private fun requestData(isRefresh: Boolean = false) {
        Log.e("RecommendView", "requestData")
        // Only user refreshes show the loader, but closeLoad runs after every successful fetch.
        if (isRefresh) {
            callBack.showLoad()
        }
        // The current book is read before the fetch, so the request and the show event refer to
        // the same book; if it is null, the event id becomes the string "null".
        val curBook = callBack.readBookSourceProvider().book
        Coroutine.async {
            callBack.fetchFlagRecommendBooks(isRefresh, curBook)
        }.onSuccess(Dispatchers.Main) { result ->
            callBack.closeLoad()
            if (!result.isNullOrEmpty()) {
                // Stored so that later attaches skip refetching.
                addedBooks = result as MutableList<Book>
                binding.root.visibility = View.VISIBLE
                applyActionsEnabled(true)
                // The list is replaced in place because adapter.data is a val shared with
                // addAllLib.
                adapter?.data?.apply {
                    clear()
                    addAll(result)
                    adapter?.notifyDataSetChanged()
                }
                // Falls back to an empty id when the chapter list is null or durChapterIndex is
                // out of range, e.g. index 5 in a three-chapter list.
                val chapterId =
                    callBack.readBookSourceProvider().chapterList
                        ?.getOrNull(callBack.readBookSourceProvider().durChapterIndex)?.chapterId
                        ?: ""
                // Indexing is safe because result is non-empty here; the first book's mallId is
                // reported for the whole batch.
                val mallId = result[0].mallId.toString()
                Trackers.sendTrackData(
                    ChapterRecShowEvent(
                        curBook?.mId.toString(),
                        chapterId.toString(), mallId,
                        result.map {
                            // Both ids carry the book's mId.
                            ChapterRecShowInfo(
                                content_id = it.mId.toString(),
                                novel_id = it.mId.toString()
                            )
                        }
                    )
                )

                // Reports each recommended book once it is shown in the list
                RecyclerExposureTracker(binding.recyclerView, ActivityFinder.findActivity(this@ReadFlagRecommendView)?.lifecycle) {
                    // Positions beyond this fetch are ignored: with three books, position 3 sends
                    // nothing.
                    if (result.isNotEmpty() && it < result.size) {
                        val book = result[it]
                        Trackers.sendTrackData(
                            RecNovelShowEvent(
                                book.mallId.toString(), "chapter_end",
                                novelId = book.mId.toString(),
                                recId = book.mId.toString(),
                                traceId = book.traceId
                            )
                        )
                    }
                }
            } else {
                // A null or empty result hides the layout and disables the add controls, leaving
                // addedBooks unchanged.
                applyActionsEnabled(false)
                binding.root.visibility = View.GONE
            }
        }
    }

    fun setAdapter(isSlide: Boolean = false) {
        // Slide mode uses a vertical ChapterEndAdapter list, otherwise a three-column
        // ReadFlagRecommendAdapter grid with spacing; both start empty and are filled by
        // requestData.
        adapter = if (isSlide) {
            binding.recyclerView.layoutManager = LinearLayoutManager(context)
            ChapterEndAdapter(ArrayList())
        } else {
            binding.recyclerView.addItemDecoration(SpaceItemDecoration(5.0f, 0f))
            binding.recyclerView.layoutManager = GridLayoutManager(context, 3)
            ReadFlagRecommendAdapter(ArrayList())
        }
        binding.recyclerView.adapter = adapter
    }

    /**
     * Toggles the add-all trigger and the first text together, switching that text between two
     * strings.
     */
    fun applyActionsEnabled(enable: Boolean) {
        if (enable) {
            binding.divider.isEnabled = true
            binding.firstText.isEnabled = true
            binding.firstText.text = context.getString(R.string.a_)
        } else {
            binding.divider.isEnabled = false
            binding.firstText.isEnabled = false
            binding.firstText.text = context.getString(R.string.al)
        }
    }

    /**
     * Only secondText is restyled directly; notifying the adapter rebinds the items so they can
     * pick up the theme.
     */
    fun updateTheme() {
        binding.apply {
            if (AppPreferences.isNightTheme) {
                secondText.setTextColor(ContextCompat.getColor(context, R.color.w2))
                secondText.setBackgroundResource(R.drawable.mw)
                secondText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.h3, 0, 0, 0)
            } else {
                secondText.setTextColor(ContextCompat.getColor(context, R.color.cm))
                secondText.setBackgroundResource(R.drawable.mx)
                secondText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ge, 0, 0, 0)
            }
        }
        adapter?.notifyDataSetChanged()
    }

    /**
     * Contract the host activity implements; an empty list from fetchFlagRecommendBooks hides the
     * view.
     */
    interface ICallBack : ReaderCallback {
        fun onRecommendClick(book: Book)

        suspend fun fetchFlagRecommendBooks(isRefresh: Boolean, book: Book?): List<Book>
    }
}
