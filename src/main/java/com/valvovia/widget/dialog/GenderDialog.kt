package com.valvovia.widget.dialog

import android.content.Context
import com.valvovia.yaread.R

/** Lets the user pick a gender: 1 male, 2 female; the current one is marked. */
abstract class GenderDialog(context: Context) : OptionSheet(context) {
    abstract fun onGenderSelected(gender: Int)

    fun showWithGender(gender: Int) = showMarked(gender - 1)

    override fun options() = listOf(context.getString(R.string.male), context.getString(R.string.female))

    override fun onOption(index: Int) = onGenderSelected(index + 1)
}
