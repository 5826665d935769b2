/*
 * Shows a preview of a book's first chapter, with its title, author and a collapsible description.
 * newInstance packs the book and tab data into arguments, and onCreate reads them back.
 * onCreateView binds the views, wires the click handlers and starts loadFirstChapter. The chapter
 * text comes from the parent fragment's shared cache when present; otherwise it is fetched with
 * two requests, checked, decrypted and then stored in that cache. The description toggle depends
 * on the expanded field, which each call to setDescriptionExpanded flips.
 */
package com.valvovia.canread.main.mall.mall_tag

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.valvovia.canread.base.BaseFragment
import com.valvovia.canread.databinding.FragmentMallFirstChapterBinding
import com.valvovia.canread.net.DetailPreviewShowEvent
import com.valvovia.canread.net.ReadingClickEvent
import com.valvovia.canread.read.ReaderActivity
import com.valvovia.canread.util.ContentCleaner
import com.valvovia.readbook.ReadSettings
import com.valvovia.readbook.data.entities.Book
import com.valvovia.tracker.Trackers
import com.valvovia.util.KeyStoreCipher
import com.valvovia.yaread.R
import com.valvovia.yaread.main.EntranceActivity
import com.welbefen.network.RetrofitManager
import app.account.AppPreferences
import app.api.BookApi
import com.valvovia.canread.helper.TAG
import logger.SwLogger
import kotlinx.coroutines.launch

class MallFirstChapterFragment : BaseFragment<FragmentMallFirstChapterBinding>() {

    /**
     * Stays null if the arguments hold no book, and then onCreateView binds nothing and loads no
     * chapter.
     */
    private var novel: Book? = null
    private var expanded = false // 下次点击时传给 setDescriptionExpanded 的值
    /**
     * Passed to ReaderActivity when a double tap opens the book.
     */
    private var tabId = ""
    private var tabName = ""

    companion object {
        /**
         * The argument keys here must match the ones onCreate reads back.
         */
        fun newInstance(novel: Book, tabId: String, tabName: String): Fragment {
            val fragment = MallFirstChapterFragment()
            val bundle = Bundle()
            bundle.putParcelable("NOVEL", novel)
            bundle.putString("tabId", tabId)
            bundle.putString("tabName", tabName)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onViewClick(view: View, id: Int) {
        when(id) {
            R.id.layoutBook, R.id.tvOpenBook, R.id.tvAuthor, R.id.tvLast, R.id.tvDescription -> {
                // The expanded field starts false, so the first click calls
                // setDescriptionExpanded(false): it hides tvDescription, shows the full text in
                // tvLast and sets the label to Less. The next click passes true and reverses this.
                setDescriptionExpanded(expanded)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let { arg ->
            arg.getParcelable<Book>("NOVEL")?.let{
                novel = it
            }
            // Falls back to an empty string when the key is absent.
            this.tabId = arg.getString("tabId", "")
            this.tabName = arg.getString("tabName", "")

        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        novel?.let { novel ->
            viewBinding.tvTitle.text = novel.title
            viewBinding.tvAuthor.text = novel.authorInfo?.penName
            viewBinding.ref.referencedIds = intArrayOf(
                viewBinding.tvDescription.id,
                viewBinding.tvLast.id
            )
            // The ellipsis check in bindDescription needs laid-out text, so it is deferred to a
            // later message on the view's queue.
            viewBinding.tvTitle.post {
                bindDescription(viewBinding, novel, this)
            }
            viewBinding.tvOpenBook.setOnClickListener(this)
            viewBinding.tvAuthor.setOnClickListener(this)
            viewBinding.tvLast.setOnClickListener(this)
            viewBinding.tvDescription.setOnClickListener(this)

            // This local is captured by the listener, so each created view keeps its own click
            // timing.
            var lastClickTime = 0L
            viewBinding.tvText.setOnClickListener {

                val timestamp = System.currentTimeMillis()
                // Two taps within 500 ms count as a double tap, for example taps at 1000 and 1400
                // ms. Because every tap resets lastClickTime, a third tap at 1800 ms opens the
                // reader again.
                if (timestamp - lastClickTime < 500) {
                    // Nothing happens unless EntranceActivity.instance yields an activity.
                    EntranceActivity.instance?.get()?.let { activity ->
                        this.novel?.let { book ->
                            ReaderActivity.start(
                                activity,
                                book,
                                source = "home_rec_double_click",
                                2L,
                                tabId = tabId)

                            Trackers.sendTrackData(
                                ReadingClickEvent(
                                    readerBookId = book.mId.toString(),
                                    source = "home_rec_double_click"
                                )
                            )
                        }
                    }

                }
                lastClickTime = System.currentTimeMillis()
            }

            loadFirstChapter(novel)
        }

        return view
    }

    override fun createViewBinding(inflater: LayoutInflater): FragmentMallFirstChapterBinding {
        return FragmentMallFirstChapterBinding.inflate(inflater)
    }

    private fun setDescriptionExpanded(expand: Boolean) {
        // Stores the opposite of the state just applied, so the next click through onViewClick
        // applies the other state.
        expanded = !expand
        viewBinding.tvDescription.visibility = when (expand) {
            true -> View.VISIBLE
            false -> View.GONE
        }

        val drawable = when (expand) {
            true -> com.valvovia.yaread.R.mipmap.ic_more
            false -> com.valvovia.yaread.R.mipmap.ic_less
        }

        viewBinding.tvOpenBook.setCompoundDrawablesWithIntrinsicBounds(0,
            0,
            drawable,
            0)
        viewBinding.tvOpenBook.text = when (expand) {
            true -> "More"
            false -> "Less"
        }

        // tvLast is refilled with the full description every time, even when it is hidden.
        viewBinding.tvLast.text = novel?.description
        viewBinding.tvLast.visibility = when (expand) {
            false -> View.VISIBLE
            true -> View.GONE
        }
    }

    override fun onResume() {
        super.onResume()

        // Asks for a fresh layout each time the fragment comes back to the foreground.
        viewBinding.root.requestLayout()
    }

    fun loadFirstChapter(novel: Book) {
        val textView = viewBinding.tvText
        ReadSettings.run {
            textView.letterSpacing = letterSpacing
            // The stored extra spacing is divided by 10 before use, with a fixed multiplier of
            // 1.35.
            textView.setLineSpacing(lineSpacingExtra / 10f, 1.35f)
            textView.textSize = textSize.toFloat()
            textView.typeface = textTypeface
        }

        // Uses the second entry of the shared font list for the chapter title.
        val tfRegular = AppPreferences.fontList[1]
        viewBinding.tvBookName.typeface = tfRegular

        // A cache hit shows the stored title and text and returns early, so it makes no requests
        // and sends no preview-show event.
        if (MallFirstChapterParentFragment.cache.containsKey(novel.mId)) {
            val textBean = MallFirstChapterParentFragment.cache[novel.mId]
            viewBinding.tvBookName.text = textBean?.title
            viewBinding.tvText.text = textBean?.content

            return
        }

        // If the chapter list request fails or errors, its callbacks return null, await yields
        // null, and the view stays empty.
        lifecycleScope.launch {
            RetrofitManager.request(
                service = BookApi::class.java,
                block = { getChapterList(novel.mId, 2) },
                onSuccess = {
                    it
                },
                onFailed = {
                    Log.e(TAG, "getChapterList failed, ${it.code}, ${it.msg}")
                    null
                },
                onError = {
                    Log.e("TAG", "getChapterList error, $it")
                    null
                }
            ).await()?.let {
                it.data?.let {
                    // Only the first chapter of the returned list is used.
                    if (it.isNotEmpty()) {
                        val firstChapter = it[0]
                        viewBinding.tvBookName.text = firstChapter.title
                        // A fresh 16-character key is made for each request. It is sent
                        // RSA-encrypted as sign and later used to verify and AES-decrypt the
                        // response.
                        val key = KeyStoreCipher.randomString(16)
                        // This second request is not awaited. Its result is handled only inside
                        // its callbacks.
                        RetrofitManager.request(
                            service = BookApi::class.java,
                            block = { getChapterContent(novelId = novel.mId,
                                chapterId = firstChapter.chapterId,
                                sign= KeyStoreCipher.encryptRsa(key)) },
                            onSuccess = { model ->
                                model.data?.let { d ->
                                    if (KeyStoreCipher.md5("$key#${d.unlock}") == d.check) {
                                        val content = KeyStoreCipher.decryptAes(
                                            d.content,
                                            key)
                                        val cleaned = ContentCleaner.toPlainText(content, firstChapter.title)
                                        viewBinding.tvText.text = cleaned
                                        // Caching under the book id lets any later instance for
                                        // the same book skip both requests.
                                        MallFirstChapterParentFragment.cache[novel.mId] =
                                            TextBean(firstChapter.title, cleaned)

                                        // The preview-show event is sent only after content passes
                                        // the check and is displayed.
                                        Trackers.sendTrackData(DetailPreviewShowEvent(novel_id = novel.mId.toString()))
                                    } else {
                                        SwLogger.errorCaller("从网络获取章节内容校验失败:${novel.mId} - 0，${d.unlock}, ${d.check}")
                                    }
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
                }
            }
        }
    }

    private fun bindDescription(viewBinding: FragmentMallFirstChapterBinding,
                                novel: Book, fragment: MallFirstChapterFragment ) {

        viewBinding.tvDescription.text = novel.description
        // If the description does not report as ellipsized, setDescriptionExpanded(true) shows it
        // in tvDescription and hides tvLast. This leaves expanded false, so a later click would
        // collapse it. When it is ellipsized, only the toggle button is revealed.
        if (viewBinding.tvDescription.isTextEllipsized()) {
            viewBinding.tvOpenBook.visibility = View.VISIBLE
        } else {
            fragment.setDescriptionExpanded(true)
        }
    }
}
