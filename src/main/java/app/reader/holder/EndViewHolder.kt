/*
 * Wraps an end view in a RecyclerView; bindEnd passes it the ReadBookSource's current book, which
 * may be null.
 */
package app.reader.holder

import androidx.recyclerview.widget.RecyclerView
import com.valvovia.readbook.ReadBookSource
import com.valvovia.readbook.data.entities.Book
import com.valvovia.readbook.ui.widget.BaseReadEndView

class EndViewHolder(
    private val endView: BaseReadEndView,
    private val readBookSource: ReadBookSource
) :
    RecyclerView.ViewHolder(endView) {
    fun bindEnd() {
        endView.setEnd(getBook())
    }

    fun getBook(): Book? = readBookSource.book
}
