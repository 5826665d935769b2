/*
 * Fills the final-chapter recommendation view. It hides the image and top-up button, then picks
 * the collect icon from the collect state and theme. It wires a collect click and a
 * back-to-reading click, then builds the final content from the chapter's pages. Last, it sends a
 * preview tracking event.
 */
package com.valvovia.canread.read

import android.view.View
import app.account.AppPreferences
import com.valvovia.canread.net.AddBookEvent
import com.valvovia.canread.net.FinalChapterPreviewEvent
import com.valvovia.readbook.data.entities.Book
import com.valvovia.tracker.Trackers
import com.valvovia.yaread.R
import textlayout.TextPage

internal fun ReaderActivity.bindRecommendFirstChapter(book: Book, pair: Pair<String?, List<TextPage>>, chapter: Pair<String?, List<TextPage>>) {
    mViewBinding.image.visibility = View.GONE
    mViewBinding.ivTopUp.visibility = View.GONE
    // Collected books get the theme's disabled icon. Otherwise, theme model 3 selects one of two
    // icons.
    mViewBinding.image.setImageResource(if (book.isCollect == 1) getThemeDisableIcon() else if (AppPreferences.themeModel == 3) R.mipmap.gm else R.mipmap.gb)
    if (book.isCollect == 1) {
        mViewBinding.image.setClickable(false)
    } else {
        mViewBinding.image.setClickable(true)
    }
    mViewBinding.image.setOnClickListener(View.OnClickListener {
        collectBook(book) {
            mViewBinding.image.setImageResource(getThemeDisableIcon())
            // After collectBook calls back, the icon turns disabled and clickable is set to false.
            mViewBinding.image.setClickable(false)
            Trackers.sendTrackData(AddBookEvent(novel.mId.toString(), novel.isCollect, "4"))
        }
    })
    mViewBinding.textPrimary.text = pair.first
    mViewBinding.textSecondary.text = ""
    // Back-to-reading clears the bars flag, the end-view state and the source's end-chapter flag,
    // then updates the bars and shows loading.
    mViewBinding.ivTopUp.setOnClickListener(View.OnClickListener {
        isShowBars = false
        isEndViewChapter(false)
        readBookSource.inEndChapter = false
        showOrHideBars()
        readView?.showLoading()
    })
    // The pair argument supplies only the title; the pages come from the chapter argument.
    readBookSource.buildFinalContent(false, chapter.second.toMutableList())
    Trackers.sendTrackData(FinalChapterPreviewEvent(novel.mId.toString(), book.mallId.toString(), book.mId.toString(), book.mId.toString()))
}
