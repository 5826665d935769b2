/*
 * Base recommendation adapter holding the mutable book list the view refills, plus an optional
 * callback.
 */
package com.valvovia.readbook.ui.widget

import androidx.recyclerview.widget.RecyclerView

import com.valvovia.readbook.data.entities.Book

abstract class BookAdapter(val data: MutableList<Book>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var callBack: ReadFlagRecommendView.ICallBack? = null
}
