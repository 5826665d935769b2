/*
 * Shows one page per added Book in a ViewPager, with the book's cover image and tag view. Each
 * page is inflated fresh when requested and removed when destroyed, and the page View itself is
 * the key object that the pager tracks.
 */
package com.valvovia.canread.main.guide

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.valvovia.canread.widget.BookTagView
import com.valvovia.canread.widget.CanreadSimpleDrawView
import com.valvovia.readbook.data.entities.Book
import com.valvovia.yaread.R

class BookPagerAdapter : PagerAdapter() {

    /**
     * addBook does not notify the pager, so once the adapter is attached the caller must call
     * notifyDataSetChanged after adding books.
     */
    private val books = ArrayList<Book>()

    fun addBook(book: Book) {
        books.add(book)
    }

    override fun getCount() = books.size

    /**
     * The key object is the View returned by instantiateItem, so equality matches a page to its
     * key.
     */
    override fun isViewFromObject(view: View, obj: Any) = view == obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val book = books[position]
        // The view is inflated without attaching so the adapter can add it to the container itself
        // further down.
        val view = LayoutInflater.from(container.context).inflate(R.layout.e5, container, false)
        view.findViewById<CanreadSimpleDrawView>(R.id.yo).setImageURI(book?.coverUrl)
        view.findViewById<BookTagView>(R.id.d5).updateFromBook(book)
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}
