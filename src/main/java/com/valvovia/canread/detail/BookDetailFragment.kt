/*
 * Shows one book's detail page inside a fragment. newInstance packs the book and the tracking
 * values into the arguments, onCreate reads them back, and onCreateView fills the header and then
 * starts several independent loads: the first-chapter preview, the recommendations, the fan
 * ranking and the free or discount banner. Each network call goes through RetrofitManager.request
 * and writes to viewBinding in its callbacks. The book held in novel is shared by all of them, and
 * fetchBookDetail can replace it when a banner countdown ends. Clicks on many views arrive at
 * onViewClick, which acts on the view id.
 */
package com.valvovia.canread.detail

import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.CharacterStyle
import android.text.style.ClickableSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ColorUtils
import com.valvovia.canread.base.BaseFragment
import com.valvovia.canread.databinding.FragmentBookDetailBinding
import com.valvovia.canread.main.ContentCopyrightDialog
import com.valvovia.canread.main.mall.MallItemDecoration
import com.valvovia.canread.main.more.BooksActivity
import com.valvovia.canread.net.AMainPageShowEvent
import com.valvovia.canread.net.AuthorNameClickEvent
import com.valvovia.canread.net.ChapterListClickEvent
import com.valvovia.canread.net.DetailPreviewShowEvent
import com.valvovia.canread.net.DetailRecShowEvent
import com.valvovia.canread.net.DetailRecShowInfo
import com.valvovia.canread.net.MallRecShowInfo
import com.valvovia.canread.net.ReadMoreClickEvent
import com.valvovia.canread.net.RecNovelShowEvent
import com.valvovia.canread.rank.TopFansActivity
import com.valvovia.canread.read.ReaderActivity
import com.valvovia.canread.views.RecyclerExposureTracker
import com.valvovia.canread.web.WebActivity
import com.valvovia.readbook.ReadSettings
import com.valvovia.readbook.data.entities.Book
import com.valvovia.tracker.Trackers
import com.valvovia.util.KeyStoreCipher
import com.valvovia.util.formatCompactNumber
import com.valvovia.util.formatUsLocale
import com.valvovia.yaread.R
import com.valvovia.yaread.main.EntranceActivity
import com.valvovia.canread.util.ContentCleaner
import com.valvovia.canread.helper.TitleBarHelper
import com.valvovia.canread.router.RouteManager
import com.welbefen.network.RetrofitManager
import com.welbefen.util.ext.dp
import logger.SwLogger
import app.account.AppPreferences
import app.api.BookApi
import app.api.GiftApi
import kotlinx.coroutines.launch

class BookDetailFragment : BaseFragment<FragmentBookDetailBinding>() {

    /**
     * The book being shown. It is set from the arguments in onCreate, replaced by the first result
     * of fetchBookDetail and cleared in onDestroy; when it is null, onCreateView skips all setup
     * and starts no loads.
     */
    private var novel: Book? = null
    /**
     * Always holds the inverse of the last argument passed to setDescriptionExpanded, and the
     * toggle click passes it straight back, so each click flips the description to the other
     * state.
     */
    private var isDescriptionCollapsed = false
    private var position = 0
    /**
     * Read from the arguments in onCreate and written to the debug log there.
     */
    private var waitUnlockTimes = 0
    /**
     * tabId, tabName and mallId are forwarded unchanged to ReaderActivity.start, and pagePos
     * becomes the prefix of the reader source string "<pagePos>_detail".
     */
    private var tabId: String = ""
    private var tabName: String = ""
    private var mallId: String = ""
    private var pagePos: String = ""
    /**
     * Created lazily on the first fetchRankData call and reused afterwards, so calls from
     * onCreateView and from every onResume share one adapter and add the item decoration only
     * once.
     */
    private var rankAdapter:FansRankAdapter?=null
    companion object {
        private const val FIELD_NOVEL = "NOVEL"

        private const val FIELD_POSITION = "POSITION"
        private const val WAIT_UNLOCK_TIMES = "WAIT_UNLOCK_TIMES"

        /**
         * Puts every parameter into the arguments bundle so the values survive recreation of the
         * fragment; the keys must match those read in onCreate, where three come from the
         * constants above and four are literal strings.
         */
        fun newInstance(
            novel: Book,
            position: Int,
            waitUnlockTimes: Int,
            tabId: String,
            tabName: String,
            mallId: String,
            pagePos: String,
        ): Fragment {
            val fragment: Fragment =
                BookDetailFragment()
            val bundle = Bundle()
            bundle.putParcelable(FIELD_NOVEL, novel)
            bundle.putInt(FIELD_POSITION, position)
            bundle.putInt(WAIT_UNLOCK_TIMES, waitUnlockTimes)
            bundle.putString("tabId", tabId)
            bundle.putString("tabName", tabName)
            bundle.putString("mallId", mallId)
            bundle.putString("pagePos", pagePos)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun createViewBinding(inflater: LayoutInflater): FragmentBookDetailBinding {
        return FragmentBookDetailBinding.inflate(inflater)
    }

    /**
     * Gives every item except the one at the last adapter position a negative offset of offset
     * pixels on its left edge, or its right edge in RTL, so neighbouring items overlap; with 24,
     * each such item is pulled 24 px over its neighbour.
     */
    internal class SpaceItemDecoration(private val offset: Int) :
        RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // state.itemCount - 1 is the last adapter position, so that item keeps its normal
            // edge.
            if (parent.getChildAdapterPosition(view) != state.itemCount - 1) {
                if (parent.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                    outRect.right = -offset
                } else {
                    outRect.left = -offset
                }
            }
        }
    }

    /**
     * Draws the spanned characters in bold using the ed color resource; setupDiscountBanner
     * applies it to the discount part of its title.
     */
    class BoldColorSpan() : CharacterStyle() {
        override fun updateDrawState(ds: TextPaint) {
            ds.color = ColorUtils.getColor(R.color.ed)
            ds.typeface = Typeface.DEFAULT_BOLD
        }
    }

    /**
     * Receives the clicks of the views registered in onCreateView, plus the rank item clicks that
     * FansRankAdapter forwards with R.id.l4, and acts on the id.
     */
    override fun onViewClick(v: View, id: Int) {
        when (id) {
            R.id.a3p, R.id.a6j -> {
                novel?.let {
                    getActivity()?.let { act ->
                        if (act is BookInfoActivity) {
                            act.setCurrentBook(it)
                            Trackers.sendTrackData(ChapterListClickEvent(novel?.mId?.toString()?:"null","detail"))
                        }
                    }
                }
            }
            R.id.a3c -> {
                context?.let {
                    ContentCopyrightDialog(it).show()
                    Trackers.sendTrackData(AMainPageShowEvent("copyright claim"))
                }
            }
            R.id.a33, R.id.n7 -> {
                getActivity()?.let {
                    // This return leaves onViewClick itself, so with no book neither the author
                    // page is opened nor the click tracked.
                    val nvl = novel ?: return
                    RouteManager.openAuthorDetail(it, nvl.authorId)
                    Trackers.sendTrackData(
                        AuthorNameClickEvent(
                            nvl.authorInfo?.penName?:"",
                            nvl.authorId.toString(),
                            it.javaClass.simpleName
                        )
                    )
                }
            }
            R.id.a5c,R.id.a4n,R.id.a5d -> {
                // Passing the current flag toggles the view: from the summaryText state (labelled
                // More) the flag is false, which switches to the tagText state (labelled Less) and
                // sets the flag to true for the next click.
                setDescriptionExpanded(isDescriptionCollapsed)
            }
            R.id.l4,R.id.l5,R.id.lyContainer->{
                context?.let {
                    TopFansActivity.start(it,novel?.mId?:0)
                }
            }
        }
    }

    /**
     * Requests the book again by bookId and keeps the first element of the result as the new
     * novel, then rebuilds the banners; a null or empty list leaves novel and the banners
     * unchanged. The banner countdowns call this when they finish.
     */
    private fun fetchBookDetail(){
        novel?.let { nvl->
            RetrofitManager.request(BookApi::class.java, {
                getBookDetail(nvl.bookId.toString())
            }, onSuccess = {
                val list = it.data
                if (!list.isNullOrEmpty()) {
                    novel = list.first()
                    setupFreeBanner()
                }
            })
        }

    }
    /**
     * Styles the preview with the reader's letter spacing and text size and with entry 1 of
     * AppPreferences.fontList, which therefore needs at least two entries, then loads chapter
     * index 0 of novel.mId.
     */
    private fun loadChapterPreview(novel: Book) {
        viewBinding.timeText.letterSpacing = ReadSettings.letterSpacing
        viewBinding.timeText.textSize = ReadSettings.textSize.toFloat()
        viewBinding.timeText.typeface = AppPreferences.fontList[1]
        viewBinding.ratingText.typeface = AppPreferences.fontList[1]
        lifecycleScope.launch {
            // 从云端API加载章节内容
            val key = KeyStoreCipher.randomString(16)
            // The random key from above is RSA-encrypted into the request, and the same plain key
            // decrypts info.content in onSuccess, so both steps must use this local value.
            RetrofitManager.request(
                BookApi::class.java,
                {
                    val strKey = KeyStoreCipher.encryptRsa(key)
                    getChapterContent(novel.mId, 0, strKey)
                },
                onSuccess = {
                    it.data?.let { info ->
                        viewBinding.ratingText.text = info.title
                        var content =
                            KeyStoreCipher.decryptAes(info.content, key)
                        content = ContentCleaner.toPlainText(content, info.title)
                        viewBinding.timeText.text = content
                        Trackers.sendTrackData(DetailPreviewShowEvent(novel.mId.toString()))
                    }
                },
                onFailed = {
                   SwLogger.errorCaller("从网络获取章节内容failed:${novel.mId} - 0，${it.code}, ${it.msg}")
                },
                onError = {
                    SwLogger.errorCaller("error:${novel.mId} - 0，$it")
                }
            )

        }
        // Opens the reader with 1L and the "<pagePos>_detail" source; when
        // EntranceActivity.instance or its get() result is null, the click does nothing.
        viewBinding.statusMirror.setOnClickListener {
            EntranceActivity.instance?.get()?.let {
                ReaderActivity.start(
                    it,
                    novel,
                    "${pagePos}_detail",
                    1L,
                    tabId = tabId,
                    tabName = tabName,
                    mallId = mallId
                )
                Trackers.sendTrackData(ReadMoreClickEvent(novel.mId.toString()))
            }
        }
    }

    /**
     * Both rank containers are hidden on success and exactly one is then shown: the array layout
     * when fansRank has entries, the empty layout when it is null or empty. On failure both stay
     * hidden, and on error the views are not changed.
     */
    private fun fetchRankData() {
        if(rankAdapter==null){
            // The adapter's item callback reuses the container's click path, so tapping a fan
            // opens TopFansActivity as well.
            rankAdapter = FansRankAdapter {
                onViewClick(viewBinding.rankArrayLayout.lyContainer,R.id.l4)
            }
            viewBinding.rankArrayLayout.rankList.adapter = rankAdapter
            // reverseLayout is true, so adapter position 0 is placed at the far end of the
            // horizontal row.
            viewBinding.rankArrayLayout.rankList.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL ,true)
            viewBinding.rankArrayLayout.rankList.addItemDecoration(SpaceItemDecoration(24))
        }
        RetrofitManager.request(GiftApi::class.java, {
            getFansRank(novel?.mId?:0)
        }, onSuccess = {
            viewBinding.rankArrayLayout.lyContainer.isVisible=false
            viewBinding.rankNoneLayout.lyContainer.isVisible =false
            it.data?.rank?.let { rank ->
                viewBinding.rankArrayLayout.rankText.text = if(rank in 1..100){
                    String.formatUsLocale(getString(R.string.lx),rank)
                }else{
                    getString(R.string.ly)
                }
            }
            it.data?.fansRank.let { ranks->
                if(ranks==null){
                    viewBinding.rankNoneLayout.lyContainer.isVisible =true
                }else if(ranks.isEmpty()){
                    viewBinding.rankNoneLayout.lyContainer.isVisible=true
                }else{
                    viewBinding.rankArrayLayout.lyContainer.isVisible=true
                    // Shows at most the first three fans: a list of 5 gives subList(0, 3), a list
                    // of 2 gives subList(0, 2). toMutableList copies that view into a new list.
                    rankAdapter?.setFans(ranks.subList(0, minOf(3, ranks.size)).toMutableList())
                }
            }
        }, onFailed = {
            SwLogger.error(TitleBarHelper.tag(this), "fetchRankData fail, ${it.code}, ${it.msg}")
            viewBinding.rankArrayLayout.lyContainer.isVisible=false
            viewBinding.rankNoneLayout.lyContainer.isVisible =false
        }, onError = {
            SwLogger.error(TitleBarHelper.tag(this), "fetchRankData error, $it")
        }, scope = lifecycleScope)
    }
    /**
     * Creates a new adapter and adds a MallItemDecoration on each call; onCreateView calls it
     * once. The first row from getTwoRows is shown without the current book, and groupTwo is
     * hidden whenever a level of the response is null, the rows or the filtered books are empty,
     * or the request fails.
     */
    private fun fetchRecommendData() {
        val mNovel = novel

        val mAdapter = RecBookAdapter(activity,startBookId = mNovel?.mId?.toString())
        viewBinding.recyclerView.adapter = mAdapter
        viewBinding.recyclerView.addItemDecoration(
            MallItemDecoration()
        )

        RetrofitManager.request(BookApi::class.java, {
            getRecommend(5, novelId = novel?.mId ?: 0)
        }, onSuccess = run@{ mallData ->
                    mallData.data?.let {
                        it.getTwoRows()?.let { mList ->
                            if (mList.isNotEmpty()) {
                                val data=mList[0]
                                // Removes the current book from its own recommendations; if
                                // nothing is left, groupTwo is hidden and return@run ends the
                                // callback before any layout or tracking work.
                                val list = data.list?.filter { m-> m.mId != novel?.mId}
                                viewBinding.titleLayout.titleText.text = data.mallTitle
                                if (list.isNullOrEmpty()) {
                                    viewBinding.groupTwo.visibility = View.GONE
                                    return@run
                                }
                                // The height starts at 180 dp and doubles for the two-row grid: 5
                                // books give a 2-row grid 360 dp high, while 4 books give a single
                                // 180 dp row.
                                var h =
                                    dp(180)
                                val layoutManager= if(list.size>4){
                                    h*=2
                                    GridLayoutManager(context,2,RecyclerView.HORIZONTAL,false)
                                }else{
                                    LinearLayoutManager(context,RecyclerView.HORIZONTAL,false)
                                }
                                viewBinding.recyclerView.layoutParams.height = h
                                viewBinding.recyclerView.layoutManager = layoutManager
                                mAdapter.sectionId = data.mallId.toString()
                                mAdapter.updateBooks(list)
                                // This show event is built from data.list before filtering, so it
                                // can include the current book, unlike the list the adapter shows.
                                data.list?.map {it->
                                    DetailRecShowInfo(it.mId.toString(),it.mId.toString())
                                }?.let {
                                        Trackers.sendTrackData(
                                            DetailRecShowEvent(
                                                data.mallId.toString(),
                                                it,
                                            )
                                        )
                                }
                                // The subtitle opens the full list of this recommendation row in
                                // BooksActivity, passing the current book id as lastNovelId.
                                viewBinding.titleLayout.subtitleText.setOnClickListener(){
                                    EntranceActivity.instance?.get()?.let { fa->
                                        BooksActivity.launch(fa,
                                            mallId = data.mallId,
                                            title = data.mallTitle,
                                            tabName="bookDetail",
                                            subTitle = "bookDetail",
                                            mallIdTracks = data.mallId.toString(),
                                            lastNovelId = novel?.mId ?: 0L )
                                    }
                                }
                                val currentVisiblePositions = list.map {
                                    MallRecShowInfo(
                                        it.mId.toString(),
                                        it.mId.toString()
                                    ).toString()
                                }
                                var globalSpmCnt =
                                    System.currentTimeMillis().toString()
                                // 每个条目曝光时上报推荐展示
                                RecyclerExposureTracker(
                                    viewBinding.recyclerView,
                                    this@BookDetailFragment.lifecycle
                                ) { position ->
                                    if (list.isNotEmpty() && position < list.size) {
                                        // The bounds check ignores exposure positions that lie
                                        // outside the filtered list; each position inside it sends
                                        // one RecNovelShowEvent with that book's traceId.
                                        val book = list[position]
                                        Trackers.sendTrackData(
                                            RecNovelShowEvent(
                                                data.mallId.toString(),
                                                "detail",
                                                mallType = "bookDetail",
                                                mallLoc = "bookDetail",
                                                novelId = book.mId.toString(),
                                                recId = book.mId.toString(),
                                                traceId = book.traceId
                                            )
                                        )
                                    }
                                }

                            } else viewBinding.groupTwo.visibility = View.GONE
                        } ?: run { viewBinding.groupTwo.visibility = View.GONE }
                    } ?: run { viewBinding.groupTwo.visibility = View.GONE }
        }, onFailed = {
            SwLogger.error(TitleBarHelper.tag(this), "fetchRecommendData fail, ${it.code}, ${it.msg}")
            viewBinding.groupTwo.visibility = View.GONE
        }, onError = {
            SwLogger.error(TitleBarHelper.tag(this), "fetchRecommendData error, $it")
        }, scope = lifecycleScope)
    }

    /**
     * Builds prefix + link text + suffix and makes only the link text clickable; for a 4-character
     * prefix and a 6-character link, the span covers 4..10. A tap opens the report page for
     * novel.mId.
     */
    private fun setupReportLink() {
        val reportStr = getString(R.string.na)
        val reportFrame = getString(R.string.dt) + reportStr + getString(R.string.du)
        val index1 = reportFrame.indexOf(reportStr)
        val index2 = reportFrame.indexOf(reportStr) + reportStr.length
        // indexOf gives 0 when the prefix is empty and -1 when the link text is missing; both
        // cases return here, leaving authorText unchanged.
        if (index1 <= 0 || index2 <= 0 || index1 >= index2) return
        val spanStr = SpannableString(reportFrame)
        spanStr.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                context?.let {
                    novel?.let { nvl->
                        WebActivity.goReport(it, nvl.mId,null)
                    }
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.typeface = Typeface.DEFAULT_BOLD
                ds.isUnderlineText = true
            }
        }, index1, index2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        // Without LinkMovementMethod the ClickableSpan would not receive taps; the transparent
        // highlight stops a colored box being drawn while the link is pressed.
        viewBinding.authorText.movementMethod = LinkMovementMethod.getInstance()
        viewBinding.authorText.text = spanStr
        viewBinding.authorText.highlightColor = Color.TRANSPARENT;
    }

    /**
     * true shows summaryText with the More label and hides tagText; false shows the full
     * description in tagText with the Less label. The arrow icon is only updated while a context
     * is attached.
     */
    private fun setDescriptionExpanded(isShow: Boolean) {
        isDescriptionCollapsed = !isShow
        viewBinding.summaryText.visibility = if (isShow) View.VISIBLE else View.GONE
        val ic = if (isShow) R.mipmap.gn else R.mipmap.go
        context?.let {
            viewBinding.wordCountText.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                ContextCompat.getDrawable(it,ic),
                null
            )
        }
        viewBinding.wordCountText.text = if(isShow) "More" else "Less"
        viewBinding.tagText.text = novel?.description
        viewBinding.tagText.visibility = if(isShow)View.GONE else View.VISIBLE
    }
    /**
     * Shows the discount banner only when the countdown is positive and a discount value is
     * present; otherwise the layout is hidden.
     */
    private fun setupDiscountBanner(){
        context ?: return
        novel?:return
        val binding = viewBinding.discountLayout
        val countdown = novel?.discountInfo?.countdown ?: 0L
        if (countdown > 0L && novel?.discountInfo?.discount!=null) {
            binding.contentLayout.visibility = View.VISIBLE
            val titleStr = String.formatUsLocale(getString(R.string.e_),novel?.discountInfo?.discount)
            val titleSpan = SpannableString(titleStr)
            // 获取内容起始索引
            val startCon = titleStr.indexOfFirst { it == ':'||it=='：' }

            // 获取折扣结束索引
            val startOff = titleStr.lastIndexOf("%")+1
            // 设置加粗颜色Span
            titleSpan.setSpan(BoldColorSpan(), startCon+1, startOff, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            binding.titleText.text = titleSpan
            // When the countdown finishes, the book is reloaded, and that runs setupFreeBanner and
            // then this method again with the new values.
            binding.timeView.setCallbacks { fetchBookDetail() }
            binding.timeView.startCountdown(countdown)
        } else {
            binding.contentLayout.visibility = View.GONE
        }
    }
    /**
     * A running free-read countdown takes priority: the discount banner is only set up when the
     * free countdown is zero or missing, and while the free banner runs, the discount layout is
     * left as it was.
     */
    private fun setupFreeBanner() {
        context ?: return
        novel?:return
        val binding = viewBinding.freeLayout
        // 秒表
        val countdown = novel?.limitFreeInfo?.countdown ?: 0L
        if (countdown > 0L) {
            binding.contentLayout.visibility = View.VISIBLE
            binding.timeView.setCallbacks { fetchBookDetail() }
            binding.timeView.startCountdown(countdown)
            return
        }else{
            binding.contentLayout.visibility = View.GONE
            setupDiscountBanner()
        }
    }

    /**
     * Reads the values written by newInstance; missing strings default to "" and missing ints to
     * 0, and novel is only replaced when a book is actually present.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            val novel = it.getParcelable<Book>(FIELD_NOVEL)
            if (novel != null) {
                this.novel = novel
            }
            this.position = it.getInt(FIELD_POSITION)
            this.tabId = it.getString("tabId","")
            this.tabName = it.getString("tabName","")
            this.mallId = it.getString("mallId","")
            this.waitUnlockTimes =
                it.getInt(WAIT_UNLOCK_TIMES)
            this.pagePos = it.getString("pagePos","")
            Log.d(TitleBarHelper.tag(this),"onCreate: waitUnlockTimes:$waitUnlockTimes")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Without a book, the view is returned with none of the fields filled and no listeners or
        // loads started.
        novel?.let {
            viewBinding.updateText.text = it.title
            viewBinding.saleText.text = String.formatUsLocale(getString(R.string.bd),it.mId)
            val statusInfo = if (it.isCompleted) getString(R.string.dh) else getString(R.string.l3)

            viewBinding.priceText.text = it.authorInfo?.penName
            viewBinding.countText.text = statusInfo
            viewBinding.labelText.text = String.formatUsLocale(getString(R.string.bc),
                it.userViews.formatCompactNumber()
            )

            if (!it.businessName.isNullOrEmpty()) {
                viewBinding.sourceText.isVisible = true
                viewBinding.sourceText.text = it.businessName
                viewBinding.separatorSix.isVisible=true
            } else {
                viewBinding.sourceText.isVisible = false
                viewBinding.separatorSix.isVisible=false
            }
            // Hiding groupTwo in fetchRecommendData hides the scroll view, the title bar and
            // separatorThree together; separatorThree also belongs to groupOne.
            viewBinding.groupTwo.referencedIds= intArrayOf(
                viewBinding.contentScrollView.id,
                viewBinding.titleLayout.container.id,
                viewBinding.separatorThree.id,
            )
            viewBinding.groupOne.referencedIds= intArrayOf(
                viewBinding.separatorThree.id,
                viewBinding.ratingText.id,
                viewBinding.timeText.id,
                viewBinding.separatorFive.id,
                viewBinding.statusMirror.id
            )

            // The barrier follows both description views, so the views below are placed after
            // whichever of the two is visible.
            viewBinding.topBarrier.referencedIds=intArrayOf(viewBinding.summaryText.id,viewBinding.tagText.id)
            viewBinding.ratingMirror.text= getString(R.string.pv,it.chapterNum.toString())
            // Posted so that the summary has been laid out before isTextEllipsized() is read; checked
            // earlier, the line count is not known yet. Only an overflowing summary makes the
            // toggle visible.
            viewBinding.authorText.post(){
                viewBinding.summaryText.text = it.description
                if (viewBinding.summaryText.isTextEllipsized()) {
                    viewBinding.wordCountText.isVisible = true
                }
                else{
                    setDescriptionExpanded(true)
                }
            }

            // The fragment itself is the click listener for each of these views.
            viewBinding.wordCountText.setOnClickListener(this)
            viewBinding.ratingMirror.setOnClickListener(this)
            viewBinding.countText.setOnClickListener(this)
            viewBinding.coverImage.setOnClickListener(this)
            viewBinding.priceText.setOnClickListener(this)
            viewBinding.tagText.setOnClickListener(this)
            viewBinding.summaryText.setOnClickListener(this)
            viewBinding.originalPriceMirror.setOnClickListener(this)
            viewBinding.rankNoneLayout.lyContainer.setOnClickListener(this)
            viewBinding.rankArrayLayout.lyContainer.setOnClickListener(this)
            // setupFreeBanner runs last and may go on to set up the discount banner; the other
            // calls start their own network requests and do not wait for each other.
            setupReportLink()
            loadChapterPreview(it)
            fetchRecommendData()
            fetchRankData()
            setupFreeBanner()

        }
        return view
    }


    /**
     * After this, callbacks that read novel see null: the report link does nothing and the rank
     * and recommendation requests fall back to id 0.
     */
    override fun onDestroy() {
        super.onDestroy()
        novel = null

    }

    /**
     * Reloads the fan ranking on every resume, for example after returning from TopFansActivity,
     * using the same adapter that was created earlier; requestLayout makes the root view measure
     * and lay out again.
     */
    override fun onResume() {
        super.onResume()
        viewBinding.root.requestLayout()
        fetchRankData()
    }
}
