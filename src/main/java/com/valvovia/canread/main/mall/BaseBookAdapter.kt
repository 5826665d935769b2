/*
 * Holds state shared by book-section adapters: section title and id, the book list, and a
 * selection.
 */
package com.valvovia.canread.main.mall

import androidx.recyclerview.widget.RecyclerView
import com.valvovia.readbook.data.entities.Book

abstract class BaseBookAdapter : RecyclerView.Adapter<BookViewHolder>() {

    var sectionTitle: String? = null

    var sectionId: String? = null

    open var books: List<Book> = emptyList()

    /**
     * Starts at -1, outside any valid position.
     */
    var selectedPosition: Int = -1

}
