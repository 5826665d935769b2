/*
 * Shows one recommended book's title, pen name and description as a page of the dialog's h.
 * newInstance packs the book, its position and mallId into the arguments, and onCreate unpacks
 * them. onViewCreated then fills the text, with colors and an icon chosen by the night-theme
 * setting. Because the data lives in the arguments, a recreated fragment can rebuild its page on
 * its own.
 */
package com.valvovia.canread.read

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import app.account.AppPreferences
import com.blankj.utilcode.util.ColorUtils
import com.valvovia.canread.base.BaseFragment
import com.valvovia.canread.databinding.FragmentReadRecommendBinding
import com.valvovia.readbook.data.entities.Book
import com.valvovia.yaread.R

class ReadRecommendFragment : BaseFragment<FragmentReadRecommendBinding>() {

    companion object Factory {
        /**
         * These keys must match the ones read back in onCreate.
         */
        fun newInstance(novel: Book, position: Int, mallId: Int): Fragment {
            val fragment = ReadRecommendFragment()
            fragment.arguments = Bundle().apply {
                putParcelable("NOVEL", novel)
                putInt("POSITION", position)
                putInt("MALLID", mallId)
            }
            return fragment
        }
    }

    private var mallId = 0
    private var position = 0
    private var book: Book? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            position = getInt("POSITION", 0)
            mallId = getInt("MALLID", 0)
            // Yields null if the key is missing, and bindBook then leaves the views as inflated.
            book = getParcelable<Book>("NOVEL")
        }
    }

    override fun createViewBinding(
        inflater: LayoutInflater,
    ): FragmentReadRecommendBinding {
        return FragmentReadRecommendBinding.inflate(inflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindBook()
    }

    private fun bindBook() {
        val item = book ?: return
        viewBinding.run {
            // Night and light each set the colors for all three text views, and a different start
            // icon on secondTextView.
            if(AppPreferences.isNightTheme) {
                textView.setTextColor(ColorUtils.getColor(R.color.we))
                secondTextView.setTextColor(ColorUtils.getColor(R.color.w0))
                secondTextView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.gp, 0, 0, 0)
                thirdTextView.setTextColor(ColorUtils.getColor(R.color.w0))
            } else {
                textView.setTextColor(ColorUtils.getColor(R.color.bw))
                secondTextView.setTextColor(ColorUtils.getColor(R.color.c6))
                secondTextView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.g9, 0, 0, 0)
                thirdTextView.setTextColor(ColorUtils.getColor(R.color.c6))
            }
            textView.text = item.title
            secondTextView.text = item.penName
            thirdTextView.text = item.description
        }
    }
}
