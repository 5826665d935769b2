package com.valvovia.canread.helper

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.valvovia.canread.databinding.LayoutTitleBarBinding

/**
 * Sets up the shared title bar of a screen, opens plain screens, and names log tags after the
 * class of the object that logs.
 */
object TitleBarHelper {

    /** Shows the title; the back button closes the activity. A backIcon replaces its image. */
    @JvmStatic
    fun setupTitleBar(activity: Activity, titleBar: LayoutTitleBarBinding, title: String?, backIcon: Int? = null) {
        titleBar.tvTitle.text = title
        backIcon?.let { titleBar.ivBack.setImageResource(it) }
        titleBar.ivBack.setOnClickListener { activity.finish() }
    }

    /** Starts the activity of the class with no extras; a new task when context is no activity. */
    @JvmStatic
    fun startActivity(context: Context, cls: Class<out Activity>) {
        val intent = Intent(context, cls)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /** Log tag: the simple name of the object's class (of the class itself for a Class). */
    @JvmStatic
    fun tag(any: Any?): String = when (any) {
        null -> "null"
        is Class<*> -> any.simpleName
        else -> any.javaClass.simpleName.ifEmpty { any.javaClass.name.substringAfterLast('.') }
    }
}

/** Log tag of this object, see TitleBarHelper.tag. */
val Any.TAG: String get() = TitleBarHelper.tag(this)
