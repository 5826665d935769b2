/*
 * A dismissible card that offers to continue reading a book, fading in and out over 300 ms with a
 * ValueAnimator. showCard binds the book and fades the card in unless it is already shown.
 * hideIfCurrent fades the card out only for the book that is currently bound, and the final frame
 * at alpha 0 sets it GONE. Clicks on the card open the reader at the saved chapter, while clicks
 * on the view with id R.id.nh only close it. Both kinds of click send tracking events and set
 * MallFragment.fastReadShown.
 */
package com.valvovia.canread.views

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.valvovia.canread.databinding.LayoutFastReadingBinding
import com.valvovia.canread.main.mall.MallFragment
import com.valvovia.canread.net.ContinueViewCardClickEvent
import com.valvovia.canread.net.ContinueViewCardShowEvent
import com.valvovia.canread.net.ReadingClickEvent
import com.valvovia.canread.read.ReaderActivity
import com.valvovia.readbook.data.entities.Book
import com.valvovia.tracker.Trackers
import com.valvovia.yaread.R
import com.valvovia.canread.util.ActivityFinder

class FastReadingView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener {

    private var binding: LayoutFastReadingBinding? = null
    private var currentBook: Book? = null
    /**
     * Stops a second fade-in or fade-out from starting for a state the card is already in.
     */
    private var shown = false
    /**
     * Kept so that a later showCard can cancel a fade-out that is still running and would
     * otherwise end by hiding the card.
     */
    private var fadeOutAnimator: ValueAnimator? = null

    init {
        View.inflate(context, R.layout.ff, this)
        binding = LayoutFastReadingBinding.bind(this)
        binding?.icon?.setOnClickListener(this)
        setOnClickListener(this)
    }

    private fun fadeOutFrame(view: FastReadingView, animator: ValueAnimator) {
        val f = animator.animatedValue as Float
        view.alpha = f
        if (f == 0f) {
            view.visibility = View.GONE
        }
    }

    private fun fadeInFrame(view: FastReadingView, animator: ValueAnimator) {
        view.alpha = animator.animatedValue as Float
    }

    fun hideIfCurrent(mBook: Book) {
        val book = currentBook ?: return
        // Books are matched by mId, so a different Book instance with the same mId still hides the
        // card.
        if (mBook.mId == book.mId) {
            if (!shown) {
                return
            }
            shown = false
            val animator = ValueAnimator.ofFloat(1f, 0f)
            fadeOutAnimator = animator
            animator.duration = 300
            animator.addUpdateListener { fadeOutFrame(this, it) }
            animator.start()
        }
    }

    /**
     * Returns true when the card should not appear, that is when the book is finished or has no
     * current chapter title. Otherwise the book becomes currentBook, and its title, chapter title,
     * cover and chapter progress (durChapterIndex out of chapterNum) are shown.
     */
    private fun bindBook(book: Book): Boolean {
        if (book.isReadFinish == 1) return true
        if (book.durChapterTitle.isNullOrEmpty()) return true
        currentBook = book
        binding?.apply {
            textThree?.text = book.title
            textOne?.text = book.durChapterTitle
            progressBar?.max = book.chapterNum
            progressBar?.progress = book.durChapterIndex
            coverImage?.setImageURI(book.coverUrl)
        }

        return false
    }

    fun showCard(book: Book) {
        // bindBook runs before the shown check, so calling this on a visible card rebinds the new
        // book without a new fade-in.
        if (bindBook(book) || shown) return
        shown = true
        fadeOutAnimator?.cancel()
        fadeOutAnimator = null
        Trackers.sendTrackData(ContinueViewCardShowEvent())
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.duration = 300
        animator.addUpdateListener { fadeInFrame(this, it) }
        visibility = View.VISIBLE
        animator.start()
    }

    override fun onClick(v: View) {
        if (v.id == R.id.nh) {
            currentBook?.let {
                hideIfCurrent(it)
                Trackers.sendTrackData(ContinueViewCardClickEvent("close"))
                MallFragment.fastReadShown = true
            }
        } else if (v == this) {
            val activity = ActivityFinder.findActivity(this) ?: return
            currentBook?.let { book ->
                Trackers.sendTrackData(ContinueViewCardClickEvent("read"))
                // The reader opens at the book's saved chapter id before the card starts fading
                // out.
                ReaderActivity.start(activity, book, "continue", book.durChapterId)
                hideIfCurrent(book)
                MallFragment.fastReadShown = true
                Trackers.sendTrackData(ReadingClickEvent(book.mId.toString(), "continue"))
            }


        }
    }
}
