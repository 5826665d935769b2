package com.valvovia.widget.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window
import androidx.viewbinding.ViewBinding

/**
 * Base of the app's dialogs: the content is the binding from getVB(), built on first use of
 * dialogVB; the window has no title and a transparent background, and configWindow can size it.
 */
abstract class CommonDialog<VB : ViewBinding>(context: Context?, themeResId: Int = 0) :
    Dialog(context!!, themeResId) {

    val dialogVB: VB by lazy { getVB() }

    abstract fun getVB(): VB

    open fun configWindow(window: Window) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        setContentView(dialogVB.root)
        window?.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            configWindow(it)
        }
    }
}
