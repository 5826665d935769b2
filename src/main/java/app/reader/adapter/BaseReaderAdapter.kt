/*
 * Serves the reader's TextPage list through a ListAdapter diffed by ItemDiffCallback.DEFAULT,
 * taking each row's view type from the page's type field. The companion fields are shared by all
 * adapter instances, and callBack is a per-adapter hook that subclasses hand to their holders.
 */
package app.reader.adapter

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valvovia.plugin.pay.PaymentReaderMode
import com.valvovia.readbook.ui.ReaderViewCallBack
import textlayout.TextPage

abstract class BaseReaderAdapter :
    ListAdapter<TextPage, RecyclerView.ViewHolder>(ItemDiffCallback.DEFAULT) {

    companion object {
        var lastIndex: Int = -1

        var lastPosition: Int = -1

        var readerMode: PaymentReaderMode? = null
    }

    var callBack: ReaderViewCallBack? = null

    fun getItems(): List<TextPage> {
        return currentList
    }

    override fun getItemViewType(position: Int): Int {
        return currentList[position].type
    }

    override fun getItemCount(): Int {
        return currentList.size
    }
}
