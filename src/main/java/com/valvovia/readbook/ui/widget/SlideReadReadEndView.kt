/*
 * Slide-mode counterpart of ReadReadEndView: inflates the slide book-end layout into itself and
 * returns its CoordinatorLayout root from endView; attrs may be null, so it can be built from
 * code.
 */
package com.valvovia.readbook.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.valvovia.canread.databinding.LayoutBookEndSlideBinding

@SuppressLint("NotifyDataSetChanged")
class SlideReadReadEndView(context: Context, attrs: AttributeSet? = null) :
    BaseReadEndView(context, attrs) {

    private val rootView: CoordinatorLayout =
        LayoutBookEndSlideBinding.inflate(LayoutInflater.from(context), this, true).root

    override val endView: View
        get() = rootView

}
