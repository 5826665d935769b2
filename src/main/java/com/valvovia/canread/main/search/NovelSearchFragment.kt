/*
 * Runs a book search screen with three states: a home view of search history, hot tags,
 * recommended books and a ranking list; a paged result list; and an empty or error view. A search
 * starts in startSearch from the keyboard, a history chip, a hot tag or a tapped name. It resets
 * the page to 1, records the keyword in the history saved to preferences, and calls searchBooks.
 * searchBooks moves the screen between states and raises the page while the server reports more.
 * onLoadMore fetches further pages with the same keyword and page. The history is kept oldest
 * first in memory and in storage, and shown newest first.
 */
package com.valvovia.canread.main.search

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.api.BookApi
import app.api.SearchApi
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.valvovia.canread.databinding.FragmentNovelSearchBinding
import com.valvovia.canread.databinding.ItemSearchHotWordBinding
import com.valvovia.canread.databinding.ItemTagBinding
import com.valvovia.canread.main.BaseMainFragment
import com.valvovia.canread.main.mall.HomeBannerAdapter
import com.valvovia.canread.net.HotSearchEvent
import com.valvovia.canread.net.SearchDefaultEvent
import com.valvovia.canread.net.SearchList
import com.valvovia.canread.net.SearchListEvent
import com.valvovia.canread.net.TrendingClickEvent
import com.valvovia.tracker.Trackers
import com.valvovia.util.setOnSafeClickListener
import com.valvovia.yaread.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.welbefen.network.RetrofitManager
import com.valvovia.canread.helper.TAG as logTag
import logger.SwLogger
import app.account.AppPreferences
import com.scwang.smart.refresh.layout.api.RefreshLayout

/**
 * Registered as the load-more listener of refreshLayout in setupViews; pull-to-refresh is turned
 * off there, so paging only ever goes forward.
 */
class NovelSearchFragment : BaseMainFragment<FragmentNovelSearchBinding>(), OnLoadMoreListener {

    /**
     * Built on first use. Only its item count is read here, to decide whether the genre header and
     * list are shown.
     */
    private val genreAdapter by lazy { createGenreAdapter() }
    /**
     * Sent as tracking data whenever the hot section is shown again, but only when non-null.
     */
    private var hotSearchEvent: HotSearchEvent? = null

    val hotBookAdapter = SearchRecommendAdapter { onClick(it) }

    val rankAdapter = RankingAdapter(lifecycle as LifecycleRegistry)

    val searchAdapter = SearchResultAdapter()

    /**
     * The keyword of the latest search. searchBooks compares it with the keyword it captured to
     * drop responses that arrive late.
     */
    private var keyword: String = ""

    /**
     * The next page to request. Set to 1 by startSearch and raised by one after each successful
     * response that reports more results.
     */
    private var page: Int = 1

    /**
     * Oldest entry first, at most 20 after a save. loadSearchHistory refills it from preferences,
     * and startSearch and onClickDummy change it.
     */
    private var searchHistory: ArrayList<String> = arrayListOf()

    override fun createViewBinding(inflater: LayoutInflater): FragmentNovelSearchBinding {
        return FragmentNovelSearchBinding.inflate(inflater)
    }

    /**
     * R.id.a50 and tv_clear_history both clear the history. Book name and tag views start a search
     * with their trimmed text; blank text is ignored. A TrendingClickEvent held in the view's tag
     * is sent only after the search has started.
     */
    override fun onViewClick(view: View, id: Int) {
        when (id) {
            R.id.tv_clear_history, R.id.a50 -> onClickDummy()
            R.id.tv_book_name, R.id.tvTag -> {
                if (view is TextView) {
                    val flag = view.text?.toString()?.trim()
                    if (!flag.isNullOrBlank()) {
                        startSearch(flag, "recommend book name")
                        val tag = view.tag
                        if (tag is TrendingClickEvent) {
                            Trackers.sendTrackData(tag)
                        }
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        releaseResources()
        super.onDestroy()
    }

    private fun releaseResources() {
    }

    /**
     * Hot search is reloaded only when a deeplink is stored and the recommended-book list is still
     * empty. Rankings are reloaded only while the ranking list is empty, so coming back to the
     * screen does not repeat requests that already filled them.
     */
    override fun onResume() {
        super.onResume()
        hideLoad()
        val deeplink = AppPreferences.getDeeplink()
        if (!deeplink.isNullOrEmpty() && hotBookAdapter.itemCount == 0) {
            loadHotSearch()
        }
        if (rankAdapter.itemCount == 0) {
            loadRankBooks()
        }
    }

    override fun initViews() {
        setupViews()
    }

    /**
     * Same deeplink rule as onResume for hot search. Rankings and history load here on every call,
     * with no emptiness check.
     */
    override fun loadUserData(uid: Long) {
        val deeplink = AppPreferences.getDeeplink()
        if (!deeplink.isNullOrEmpty()) {
            loadHotSearch()
        }
        loadRankBooks()
        loadSearchHistory()
    }

    private fun setupViews() {
        viewBinding.fourthTextView.setOnClickListener(this)
        viewBinding.secondImageView.setOnSafeClickListener {
            loadHotSearch()
        }
        // Returning true for the search action consumes it even when the input is blank, so blank
        // input does nothing visible. Other actions return false and get their default handling.
        viewBinding.editText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val flag = viewBinding.editText.text?.toString()?.trim()
                if (!flag.isNullOrBlank()) {
                    startSearch(flag, "search")
                }
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
        viewBinding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Clearing the box, or leaving only spaces, returns to the home view. resetSearch does
            // nothing unless results or the empty/error view are showing.
            override fun afterTextChanged(s: Editable?) {
                if (s?.trim()?.isEmpty() == true) {
                    resetSearch()
                }
            }

        })
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(context)
        viewBinding.recyclerView.adapter = hotBookAdapter
        viewBinding.thirdRecyclerView.layoutManager = LinearLayoutManager(context)
        viewBinding.thirdRecyclerView.adapter = rankAdapter
        searchAdapter.setHighlightColor(ColorUtils.getColor(R.color.search_highlight))
        viewBinding.fourthRecyclerView.adapter = searchAdapter
        viewBinding.fourthRecyclerView.layoutManager = LinearLayoutManager(context)

        // Pull-to-refresh is off; only load-more is used, and searchBooks turns it on or off from
        // the server's hasMore flag.
        viewBinding.refreshLayout.setEnableRefresh(false)
        viewBinding.refreshLayout.setOnLoadMoreListener(this)
    }

    /**
     * Clears the list in memory, then saves the empty list, so the stored history is overwritten
     * rather than merely hidden.
     */
    private fun onClickDummy() {
        searchHistory.clear()
        saveSearchHistory()
        viewBinding.firstFlowLayout.removeAllViews()
        viewBinding.secondLinearLayout.visibility = View.GONE
    }

    /**
     * showSearchHome runs before setText(""). The empty text fires afterTextChanged and calls this
     * method again, but by then refreshLayout and imageView are both gone, so the nested call
     * returns at once.
     */
    fun resetSearch() {
        if (viewBinding.refreshLayout.visibility == View.VISIBLE || viewBinding.imageView.visibility == View.VISIBLE) {
            showSearchHome()
            loadSearchHistory()
            viewBinding.editText.setText("")

            searchAdapter.clear()
            loadSearchHistory()
            viewBinding.firstFlowLayout.visibility = View.VISIBLE
            viewBinding.secondLinearLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Reads the JSON array saved under "searchHistory", defaulting to "[]". Unparseable JSON is
     * logged and treated as empty, which hides the history section and leaves searchHistory as it
     * was.
     */
    private fun loadSearchHistory() {
        val json = AppPreferences.storeHolder.value.getString("searchHistory", "[]")
        val list = try {
            Gson().fromJson(json, object : TypeToken<List<String>>() {}.type) as? List<String>
        } catch (t: Throwable) {
            t.printStackTrace()
            null
        }
        viewBinding.firstFlowLayout.removeAllViews()
        if (list.isNullOrEmpty()) {
            viewBinding.firstFlowLayout.visibility = View.GONE
            viewBinding.secondLinearLayout.visibility = View.GONE
            return
        }
        viewBinding.firstFlowLayout.visibility = View.VISIBLE
        viewBinding.secondLinearLayout.visibility = View.VISIBLE
        // searchHistory gets its own copy before the reverse below, so it stays oldest first while
        // the chips are built newest first.
        searchHistory.clear()
        searchHistory.addAll(list)
        // stored oldest first, shown newest first
        (list as ArrayList<String>).reverse()
        // Inflating the chips needs a context. A detached fragment keeps the parsed history but
        // builds no chips.
        if (context == null || isDetached || activity == null) {
            return
        }
        for (tag in list) {
            val binding = ItemTagBinding.inflate(
                LayoutInflater.from(context),
                viewBinding.firstFlowLayout,
                false
            )
            binding.tvTag.text = tag
            // Each chip captures its own text, so a tap re-runs that exact keyword with source
            // "history".
            binding.tvTag.setOnClickListener {
                startSearch(tag, "history")
            }
            viewBinding.firstFlowLayout.addView(binding.root)
        }
    }

    private fun saveSearchHistory() {
        // keep only the latest 20 entries
        val all = searchHistory.size
        // Example: with 21 entries, subList(1, 21) keeps the 20 newest and drops index 0, the
        // oldest. With exactly 20, the whole list is copied unchanged.
        if (all >= 20) {
            val subList = searchHistory.subList(all - 20, all)
            val list = ArrayList<String>()
            list.addAll(subList)
            searchHistory = list
        }
        val json = Gson().toJson(searchHistory)
        Log.d(logTag, "startSearch: $json")
        AppPreferences.storeHolder.value.putString("searchHistory", json)
    }

    /**
     * Sends two independent requests, for hot tags and for recommended books. Either one can
     * reveal the shared hot header and container, and neither hides it, so the section appears as
     * soon as one of them returns data.
     */
    private fun loadHotSearch() {
        RetrofitManager.request(BookApi::class.java, { getSearchRecommendTags() }, onSuccess = { model ->
            val tags = model.data
            if (null != tags) {
                viewBinding.secondImageView.visibility = View.VISIBLE
                viewBinding.fifthTextView.visibility = View.VISIBLE
                viewBinding.secondFlowLayout.visibility = View.VISIBLE
                viewBinding.linearLayout.visibility = View.VISIBLE
                // Old tag views are removed before the context check, so a detached fragment ends
                // with an empty tag area rather than stale tags.
                viewBinding.secondFlowLayout.removeAllViews()
                if (context == null || isDetached || activity == null) {
                    return@request
                }
                for (tag in tags) {
                    val binding = ItemSearchHotWordBinding.inflate(
                        LayoutInflater.from(context),
                        viewBinding.secondFlowLayout,
                        false
                    )
                    binding.tvHotWord.text = tag.name
                    binding.tvHotWord.setOnClickListener {
                        // Hot tags pass searchType 1 through to the search API; every other search
                        // source leaves it null.
                        startSearch(tag.name, "recommend tag name", searchType = 1)
                    }
                    viewBinding.secondFlowLayout.addView(binding.root)
                }
            }
        })
        RetrofitManager.request(BookApi::class.java, { getSearchRecommendBooks() }, onSuccess = { model ->
            val list = model.data
            if (!list.isNullOrEmpty()) {
                viewBinding.secondImageView.visibility = View.VISIBLE
                viewBinding.fifthTextView.visibility = View.VISIBLE
                viewBinding.recyclerView.visibility = View.VISIBLE
                viewBinding.linearLayout.visibility = View.VISIBLE
                hotBookAdapter.setTags(list)
            }
        })
    }

    private fun loadRankBooks() {
        // Uses the first entry of the response's book list whose template is not 9. If none
        // matches, the ranking list is hidden and the adapter keeps its previous data.
        RetrofitManager.request(BookApi::class.java, { getRecommend(7) }, { model ->
            val recommendModel = model.data
            if (null != recommendModel) {
                val topTemplate = recommendModel.book.find {
                    it.template != 9
                }
                if (topTemplate == null) {
                    viewBinding.thirdRecyclerView.visibility = View.GONE
                    return@request
                }
                rankAdapter.setTemplate(topTemplate)
                viewBinding.linearLayout.visibility = View.VISIBLE
                viewBinding.thirdRecyclerView.visibility = View.VISIBLE
            }
        }, scope = lifecycleScope)
    }

    /**
     * isEmpty true means the server answered with no results: the no-result image and text are
     * shown and the keyword is tracked. false covers both failure callbacks of searchBooks. In
     * both cases the hot and genre sections come back if they were hidden, and the history and
     * result list are hidden.
     */
    private fun updateEmptyState(isEmpty: Boolean) {
        val viewBinding = viewBinding
        if (isEmpty) {
            viewBinding.imageView.setImageResource(R.mipmap.ic_search_empty)
            viewBinding.textView.text = getString(R.string.search_no_result)
            Trackers.sendTrackData(SearchDefaultEvent((keyword)))
        } else {
            viewBinding.imageView.setImageResource(R.mipmap.ic_search_error)
            viewBinding.textView.text = getString(R.string.search_failed)
        }

        if (viewBinding.fifthTextView.visibility == View.GONE || viewBinding.linearLayout.visibility == View.GONE) {
            viewBinding.linearLayout.visibility = View.VISIBLE
            // The hot header is shown only when tags or recommended books exist. Each part's
            // visibility follows its own count.
            if (viewBinding.secondFlowLayout.childCount > 0 || hotBookAdapter.itemCount > 0) {
                viewBinding.fifthTextView.visibility = View.VISIBLE
                viewBinding.secondFlowLayout.visibility = if(viewBinding.secondFlowLayout.childCount > 0) View.VISIBLE else View.GONE
                viewBinding.recyclerView.visibility = if(hotBookAdapter.itemCount > 0) View.VISIBLE else View.GONE
                val event = hotSearchEvent
                if (event != null) {
                    Trackers.sendTrackData(event)
                }
            }
        }

        if (viewBinding.secondRecyclerView.visibility == View.GONE || viewBinding.linearLayout.visibility == View.GONE) {
            viewBinding.linearLayout.visibility = View.VISIBLE
            if (genreAdapter.itemCount > 0) {
                viewBinding.secondTextView.visibility = View.VISIBLE
                viewBinding.secondRecyclerView.visibility = View.VISIBLE
            }
        }
        viewBinding.imageView.visibility = View.VISIBLE
        viewBinding.textView.visibility = View.VISIBLE
        viewBinding.secondLinearLayout.visibility = View.GONE
        viewBinding.firstFlowLayout.visibility = View.GONE
        viewBinding.refreshLayout.visibility = View.GONE
    }

    /**
     * Shows only the result list; the empty/error views keep whatever visibility they had.
     */
    private fun showSearchResults() {
        val viewBinding = viewBinding
        viewBinding.linearLayout.visibility = View.GONE
        viewBinding.secondLinearLayout.visibility = View.GONE
        viewBinding.firstFlowLayout.visibility = View.GONE
        viewBinding.refreshLayout.visibility = View.VISIBLE
    }

    /**
     * The reverse of showSearchResults. Each section is shown only if it has content, judged by
     * child views or adapter counts rather than by stored data.
     */
    private fun showSearchHome() {
        val viewBinding = viewBinding
        viewBinding.linearLayout.visibility = View.VISIBLE
        viewBinding.refreshLayout.visibility = View.GONE
        if (viewBinding.secondFlowLayout.childCount > 0 || hotBookAdapter.itemCount > 0) {
            viewBinding.fifthTextView.visibility = View.VISIBLE
            viewBinding.secondFlowLayout.visibility = if(viewBinding.secondFlowLayout.childCount > 0) View.VISIBLE else View.GONE
            viewBinding.recyclerView.visibility = if(hotBookAdapter.itemCount > 0) View.VISIBLE else View.GONE
            val event = hotSearchEvent
            if (event != null) {
                Trackers.sendTrackData(event)
            }
        }

        if (viewBinding.firstFlowLayout.childCount > 0) {
            viewBinding.secondLinearLayout.visibility = View.VISIBLE
            viewBinding.firstFlowLayout.visibility = View.VISIBLE
        }

        viewBinding.secondTextView.visibility = if (genreAdapter.itemCount > 0) View.VISIBLE else View.GONE
        viewBinding.secondRecyclerView.visibility = if (genreAdapter.itemCount > 0) View.VISIBLE else View.GONE
        viewBinding.imageView.visibility = View.GONE
        viewBinding.textView.visibility = View.GONE
    }

    /**
     * Setting the text fires the TextWatcher, but the key is never blank from any caller here, so
     * resetSearch is not triggered. The cursor is placed after the last character.
     */
    fun startSearch(key: String, from: String, searchType: Int? = null) {
        val pos = key.length
        viewBinding.editText.setText(key)
        viewBinding.editText.setSelection(pos)
        keyword = key
        // Resetting the page before searchBooks captures it is what makes responses still in
        // flight for an earlier keyword or page count as stale.
        page = 1
        activity?.let { KeyboardUtils.hideSoftInput(it) }
        showLoad()
        searchBooks(from, searchType)
        // Removing and then adding moves a repeated keyword to the newest end instead of storing
        // it twice.
        if (searchHistory.contains(key)) {
            searchHistory.remove(key)
        }
        searchHistory.add(key)
        saveSearchHistory()
    }

    private fun searchBooks(from: String, searchType: Int? = null) {
        // The keyword and page are captured when the request is sent. A response for an older
        // request is dropped.
        val key = keyword
        val reqPage = page
        // A response is stale if the keyword or page has changed since it was sent. It then only
        // ends the matching loading indicator: the full-screen load for page 1, the load-more
        // footer for later pages.
        RetrofitManager.request(SearchApi::class.java, { searchBooks(key, reqPage, searchType) }, { model ->
            if (key != keyword || reqPage != page) {
                if (reqPage == 1) hideLoad() else viewBinding.refreshLayout.finishLoadMore()
                return@request
            }
            val response = model.data
            if (null != response) {
                val oldSize = searchAdapter.itemCount
                val list = response.list
                // The live page equals reqPage here because of the stale check. Page 1 replaces
                // the adapter contents and scrolls to the top; later pages are appended.
                if (page == 1) {
                    hideLoad()
                    if (list.isNullOrEmpty()) {
                        searchAdapter.clear()
                        updateEmptyState(true)
                        val hasHot = hotBookAdapter.itemCount
                    } else {
                        searchAdapter.setKeyword(key)
                        searchAdapter.setBooks(list)
                        viewBinding.fourthRecyclerView.scrollToPosition(0)
                        showSearchResults()
                    }
                } else {
                    searchAdapter.appendBooks(list)
                    viewBinding.refreshLayout.finishLoadMore()
                }
                if (!list.isNullOrEmpty()) {
                    // Tracked positions are offset by the item count held before this response.
                    // Example: 20 items already shown and 10 appended gives positions 20 to 29.
                    val trackerArrayList = ArrayList<SearchList>(list.size)
                    for (i in list.indices) {
                        trackerArrayList.add(SearchList((list[i].mId).toString(), i + oldSize))
                    }
                    Trackers.sendTrackData(SearchListEvent(from, key, trackerArrayList))
                    val hotSet = ArrayList<String>()
                    for (i in list) {
                        hotSet.add(i.mId.toString())
                    }
                }
                // Example: page 1 comes back with hasMore 1, so load-more is enabled and page
                // becomes 2, which onLoadMore will request next. Any other hasMore value disables
                // load-more and keeps the page.
                if (response.hasMore != 1) {
                    viewBinding.refreshLayout.setEnableLoadMore(false)
                } else {
                    viewBinding.refreshLayout.setEnableLoadMore(true)
                    page++
                }
            } else if (page == 1) hideLoad() else viewBinding.refreshLayout.finishLoadMore(false)
        }, { model ->
            if (key != keyword || reqPage != page) {
                if (reqPage == 1) hideLoad() else viewBinding.refreshLayout.finishLoadMore()
                return@request
            }
            if (page == 1) {
                searchAdapter.clear()
                hideLoad()
                updateEmptyState(false)
            } else {
                viewBinding.refreshLayout.finishLoadMore()
            }
            SwLogger.error(logTag, "search fail, ${model.code}, ${model.msg}")
        }, onError = {
            if (key != keyword || reqPage != page) {
                if (reqPage == 1) hideLoad() else viewBinding.refreshLayout.finishLoadMore()
                return@request
            }
            if (page == 1) {
                searchAdapter.clear()
                hideLoad()
                updateEmptyState(false)
            } else {
                viewBinding.refreshLayout.finishLoadMore()
            }
            SwLogger.error(logTag, "search error, $it")
        }, scope = lifecycleScope)
    }

    /**
     * Uses the current keyword and page with source "more". searchType is not passed, so later
     * pages are requested with null even when the first page used 1.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        searchBooks("more")
    }

    companion object {
        /**
         * Kept in the companion so the lazy genreAdapter field can build it with fixed arguments.
         */
        private fun createGenreAdapter(): HomeBannerAdapter {
            return HomeBannerAdapter(isHome = false, "search")
        }
    }
}
