/*
 * Inflates the book-end layout, attaching it to this view, and returns its ConstraintLayout root
 * from the endView override of BaseReadEndView.
 */
package com.valvovia.readbook.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.valvovia.canread.databinding.LayoutBookEndBinding

@SuppressLint("NotifyDataSetChanged")
class ReadReadEndView(context: Context, attrs: AttributeSet) : BaseReadEndView(context, attrs) {

    /**
     * Inflated once during construction, so endView always returns this same instance.
     */
    private val rootView: ConstraintLayout =
        LayoutBookEndBinding.inflate(LayoutInflater.from(context), this, true).root

    override val endView: View
        get() = rootView

}
