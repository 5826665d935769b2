/*
 * Shows one book's detail page: title, id, tag chips, a collapsible description and the text of
 * its first chapter. newInstance packs the book and a position into the arguments, onCreate reads
 * them back, and onViewCreated fills the fixed fields from the book. On the first resume onResume
 * fetches the chapter list, keeps the first chapter, then fetches its content; later resumes reuse
 * that chapter. Chapter text is requested with a fresh key, decrypted with the same key and
 * cleaned before display. Tag chips and the expand button send their clicks to onViewClick.
 */
package com.valvovia.canread.main.guide

import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.account.AppPreferences
import app.api.BookApi
import com.valvovia.canread.base.BaseFragment
import com.valvovia.canread.databinding.FragmentGuideDetailBinding
import com.valvovia.canread.main.BookTagHelper
import com.valvovia.canread.main.search.NovelSearchActivity
import com.valvovia.canread.util.ContentCleaner
import com.valvovia.readbook.ReadSettings
import com.valvovia.readbook.data.entities.Book
import com.valvovia.readbook.data.entities.Chapter
import com.valvovia.util.KeyStoreCipher
import com.valvovia.util.formatUsLocale
import com.valvovia.yaread.R
import com.welbefen.network.RetrofitManager
import com.welbefen.util.ext.DpUtils
import logger.SwLogger
import com.valvovia.canread.helper.TitleBarHelper

class GuideDetailFragment : BaseFragment<FragmentGuideDetailBinding>() {
    private var book: Book? = null
    private var chapter: Chapter? = null
    private var content: CharSequence? = null
    /**
     * Caller's page index; it ends up as the root view's tag.
     */
    private var position = 0

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val argv = arguments
        if (argv != null) {
            // The "NOVEL" and "POSITION" keys must match newInstance; without a book the whole
            // block in onViewCreated is skipped.
            var b = argv.getParcelable<Book>("NOVEL")
            if (b != null) {
                book = b
            }
            position = argv.getInt("POSITION")
        }
    }

    override fun onResume() {
        super.onResume()
        // With no chapter yet, loading the list picks one and fetches its text, and this return
        // ends onResume.
        val chapter = chapter ?: return loadChapterList()
        if (content == null) {
            loadChapterContent(chapter.chapterId, chapter.title)
        } else {
            viewBinding.chapterTitle.text = chapter.title
            viewBinding.chapterContent.text = content
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        book?.run {
            val bookTags = tags
            viewBinding.run {
                bookTitle.text = title
                novelIdText.text = String.formatUsLocale(getString(R.string.bd), mId)
                // Runs 1000 ms later, so the ellipsis check sees a laid-out view; a description
                // that fits is shown in full at once, a longer one reveals the expand button
                // instead.
                shortDescription.postDelayed({
                    shortDescription.text = description
                    if (shortDescription.isTextEllipsized()) {
                        expandButton.visibility = View.VISIBLE
                    } else {
                        // 内容不多，直接展开
                        showDescription()
                    }
                }, 1000)
                // Null tags hide the container, but an empty list still shows it with only the
                // type chip, if any.
                if (bookTags != null) {
                    showBookInfo(rating, type, bookTags)
                    tagContainer.visibility = View.VISIBLE
                } else {
                    tagContainer.visibility = View.GONE
                }
                expandButton.setOnClickListener(this@GuideDetailFragment)
            }
            // 应用字体
            applyFonts()
        }
        viewBinding.root.tag = position
    }

    fun loadChapterList() {
        // Only page 1 is requested and only its first entry is used; a null or empty list leaves
        // chapter unset, so the next onResume asks again.
        RetrofitManager.request(BookApi::class.java, { it.getChapterList(book!!.mId, 1) },
            {
                val chapters = it.data
                if (chapters != null && !chapters.isEmpty()) {
                    var first = chapters[0]
                    viewBinding.chapterTitle.text = first.title
                    loadChapterContent(first.chapterId, first.title)
                    // Once set, onResume stops fetching the list and requests this chapter's
                    // content directly.
                    chapter = first
                }
            }, {
                Log.e(TitleBarHelper.tag(this), "getChapterList failed, ${it.code}, ${it.msg}")
            }, onError = {
                Log.e(TitleBarHelper.tag(this), "getChapterList error, $it")
            }, scope = lifecycleScope)
    }

    fun loadChapterContent(chapterId: Long, orgTitle: String) {
        val keyStore = KeyStoreCipher
        // A new 16-character key for each request; the server gets it only RSA-encrypted as ekey,
        // while the plain key stays in the closure to AES-decrypt the reply.
        val key = keyStore.randomString(16)
        val ekey = keyStore.encryptRsa(key)
        val novelId = book!!.mId
        RetrofitManager.request(BookApi::class.java, { it.getChapterContent(novelId, chapterId, ekey) },
            {
                var reader = it.data
                // A null payload leaves the content view unchanged.
                if (reader != null) {
                    val text = keyStore.decryptAes(reader.content, key)
                    val citext = ContentCleaner.toPlainText(text, orgTitle)
                    viewBinding.chapterContent.text = citext
                }
            }, { SwLogger.errorCaller("getChapterContent failed: $novelId, $chapterId，${it.code}, ${it.msg}") }, onError = {
                SwLogger.errorCaller("getChapterContent error: $novelId, $chapterId，$it")
            }, scope = lifecycleScope)
    }

    fun applyFonts() {
        val typeface = AppPreferences.typeface
        val typeBold = Typeface.create(typeface, Typeface.BOLD)
        val typeNormal = Typeface.create(typeface, Typeface.NORMAL)
        // textBold 1 on API 28+ gives a weight-900 title and bold body, below 28 both bold; 2
        // gives a normal title and weight-300 body on API 28+, else both normal; any other value
        // gives a bold title and normal body.
        var (titleFace, contentFace) = when (ReadSettings.textBold) {
            1 -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    Pair(Typeface.create(typeface, 900, false), typeBold)
                } else {
                    Pair(typeBold, typeBold)
                }
            }
            2 -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    Pair(typeNormal, Typeface.create(typeface, 300, false))
                } else {
                    Pair(typeNormal, typeNormal)
                }
            }
            else -> Pair(typeBold, typeNormal)
        }
        // Title and body get the same color, spacing and size; only the typeface picked above
        // differs.
        viewBinding.chapterTitle.paint.run {
            color = ReadSettings.textColor
            letterSpacing = ReadSettings.letterSpacing
            this.typeface = titleFace
            textSize = DpUtils.toPx(AppPreferences.fontPixelSize)
            isAntiAlias = true
        }
        viewBinding.chapterContent.paint.run {
            color = ReadSettings.textColor
            letterSpacing = ReadSettings.letterSpacing
            this.typeface = contentFace
            textSize = DpUtils.toPx(AppPreferences.fontPixelSize)
            isAntiAlias = true
        }
    }

    companion object {
        /**
         * The bundle is attached before the fragment is added, so onCreate can read it.
         */
        fun newInstance(novel: Book, position: Int): Fragment {
            return GuideDetailFragment().apply {
                val argv = Bundle()
                argv.putParcelable("NOVEL", novel)
                argv.putInt("POSITION", position)
                arguments = argv
            }
        }
    }

    fun showBookInfo(rating: Int, type: Int, tags: List<Book.Tag>) {
        addTagViews(rating, type, tags)
    }

    fun addTagViews(rating: Int, type: Int, tags: List<Book.Tag>) {
        // When the fragment has no context, no chips are added.
        context?.let {
            val inflater = LayoutInflater.from(it)
            // The type chip, when the type has a name, always comes before the tag chips, which
            // keep the list order.
            val typeName: String? = BookTagHelper.getTypeName(type)
            if (typeName != null) {
                viewBinding.tagContainer.addView(createTagView(typeName, inflater))
            }
            tags.forEach { t ->
                val tagName = BookTagHelper.getPenName(t)
                viewBinding.tagContainer.addView(createTagView(tagName, inflater))
            }
        }
    }

    fun createTagView(tagName: String, inflater: LayoutInflater, clickable: Boolean = true): View {
        // Inflated with the container as parent but not attached, so it takes the container's
        // layout params while the caller does the addView.
        val tagView = inflater.inflate(R.layout.es, viewBinding.tagContainer, false)
        val tv = tagView.findViewById<TextView>(R.id.a5e)

        // Clickable chips route taps on their text view to onViewClick under R.id.a5e.
        if (clickable) {
            tv.setOnClickListener(this)
        }
        tv.text = tagName
        return tagView
    }

    override fun onViewClick(v: View, id: Int) {
        when (id) {
            R.id.a5d -> {
                // 全文展开
                showDescription()
            }
            R.id.a5e -> {
                context?.run {
                    // The cast holds because only the chip's TextView gets this listener; its
                    // label becomes the search query.
                    val tag = (v as TextView).text.toString()
                    NovelSearchActivity.start(this, tag)
                }
            }
            else -> {}
        }
    }

    /**
     * With no book the full description is left empty but still replaces the short one.
     */
    fun showDescription() {
        viewBinding.run {
            shortDescription.visibility = View.GONE
            expandButton.visibility = View.GONE
            fullDescription.text = book?.description
            fullDescription.visibility = View.VISIBLE
        }
    }

    /**
     * Inflates through the fragment's own layoutInflater, not the inflater argument.
     */
    override fun createViewBinding(inflater: LayoutInflater) = FragmentGuideDetailBinding.inflate(layoutInflater)
}
