/*
 * Binds one reader page in a RecyclerView. The page text always goes to the content view, while a
 * lock overlay and an inter-ad overlay are inflated from view stubs only when the page needs them
 * and are hidden otherwise. resetOverlays and releaseOverlays act only on overlays that some
 * earlier bind has inflated.
 */
package app.reader.holder

import android.view.View
import android.view.ViewStub
import androidx.recyclerview.widget.RecyclerView
import app.reader.adapter.BaseReaderAdapter
import com.valvovia.canread.databinding.LayoutReadItemBinding
import com.valvovia.plugin.pay.PaymentReaderMode
import com.valvovia.readbook.ReadBookSource
import com.valvovia.readbook.data.entities.Book
import com.valvovia.readbook.ui.InterAdLoadingView
import com.valvovia.readbook.ui.LockView
import com.valvovia.readbook.ui.ReaderViewCallBack
import com.valvovia.yaread.R
import textlayout.TextPage

class ReadItemViewHolder(
    private val adapter: BaseReaderAdapter,
    private val binding: LayoutReadItemBinding,
    private val readBookSource: ReadBookSource
) : RecyclerView.ViewHolder(binding.root) {
    var extraView: View? = null

    fun bind(
        callback: ReaderViewCallBack?,
        textPage: TextPage,
        coins: Int,
        bonus: Int,
        position: Int,
        paymentReaderMode: PaymentReaderMode?
    ) {
        // The stubs are gone once inflated, then the inflated views are looked up instead
        val lockViewStub: ViewStub? = itemView.findViewById(R.id.abb)
        val interAdStub: ViewStub? = itemView.findViewById(R.id.aba)
        // The lock view is filled and shown only when both the callback and the book are non-null;
        // otherwise it keeps whatever visibility it had.
        if (textPage.isLocked) {
            val lockView = if (lockViewStub == null) {
                itemView.findViewById<View>(R.id.sk)!! as LockView
            } else {
                lockViewStub.inflate() as LockView
            }
            callback?.let {
                getBook()?.let { book ->
                    lockView.bind(
                        readBookSource,
                        adapter,
                        callback,
                        textPage, book,
                        coins,
                        bonus,
                        position, paymentReaderMode
                    )
                    lockView.visibility = View.VISIBLE
                    // Runs on every bind that shows the lock, including rebinds of the same page.
                    it.everyTimeShowLock()
                }
            }
        } else {
            // Uses ?. because the lock view exists only after some locked page has inflated it.
            itemView.findViewById<View>(R.id.sk)?.visibility = View.GONE
        }

        if (textPage.isInterAdShown) {
            (if (interAdStub == null) {
                itemView.findViewById<View>(R.id.ms)!! as InterAdLoadingView
            } else {
                interAdStub.inflate() as InterAdLoadingView
            }).apply {
                // Without a callback, the inter-ad view is inflated but neither bound nor made
                // visible.
                if (callback != null) {
                    bind(textPage, callback)
                    visibility = View.VISIBLE
                }
            }
        } else {
            itemView.findViewById<View>(R.id.ms)?.visibility = View.GONE
        }

        // A null book or a null isRtl flag lays the page out with isRtl set to false.
        binding.contentTextView.updatePage(textPage, getBook()?.isRtl?:false)

    }

    private fun getBook(): Book? = readBookSource.book

    fun resetOverlays() {
        itemView.findViewById<LockView>(R.id.sk)?.reset()
        itemView.findViewById<InterAdLoadingView>(R.id.ms)?.reset()
    }

    fun releaseOverlays() {
        itemView.findViewById<LockView>(R.id.sk)?.clear()
        itemView.findViewById<InterAdLoadingView>(R.id.ms)?.release()
    }
}
