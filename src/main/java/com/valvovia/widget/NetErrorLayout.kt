/*
 * Builds a network-error screen in code as a vertically centred column: an error image, a bold
 * message and a refresh button that is visible from the start. Callers can swap the image,
 * recolour the message and attach a standard click listener to the button. The views hold all of
 * its state.
 */
package com.valvovia.widget

import com.valvovia.yaread.R
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.SizeUtils

class NetErrorLayout : LinearLayout {
    private lateinit var errorImage: ImageView
    private lateinit var messageText: TextView
    private lateinit var refreshButton: Button

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        //设置布局的对齐方式
        setGravity(Gravity.CENTER)
        //设置它的方向为垂直方向
        setOrientation(VERTICAL)

        //添加图片
        errorImage = ImageView(context).apply {
            val layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            )
            setLayoutParams(layoutParams)
            setImageResource(R.mipmap.ic_net_error)
        }
        addView(errorImage)

        //添加文本
        messageText = TextView(context).apply {
            val layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            )
            // The 8dp margin above the message and 60dp below it space it from the image and the
            // button.
            layoutParams.setMargins(0, SizeUtils.dp2px(8f), 0, SizeUtils.dp2px(60f))
            setLayoutParams(layoutParams)
            // resources here belongs to the new TextView, since this runs inside its apply block.
            text = resources.getString(R.string.network_error)
            textSize = 12f
            setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
            setTextColor(0x4DFFFFFF)
        }
        addView(messageText)


        //添加刷新按钮
        refreshButton = Button(context).apply {
            val layoutParams = LayoutParams(
                SizeUtils.dp2px(243f),
                SizeUtils.dp2px(48f)
            )
            setLayoutParams(layoutParams)
            textSize = 18F
            // Reuses the message's bold typeface, so messageText has to be built first.
            setTypeface(messageText.getTypeface())
            isAllCaps = false
            setTextColor(context.getColor(R.color.text_main))
            setBackgroundResource(R.drawable.btn_click_selector)
            // EmptyLayout gives its refresh button this same id.
            setId(R.id.btn_refresh)
            text = context.getString(R.string.refresh)
        }
        addView(refreshButton)
    }

    fun setImg(@DrawableRes drawableId: Int) {
        // Replaces the image set in the constructor. Its layout params stay wrap-content, so the
        // view sizes to the new drawable.
        errorImage.setImageResource(drawableId)
    }

    fun setOnRefreshClickListener(listener: OnClickListener) {
        // Passes the listener straight to the button; a later call replaces it.
        refreshButton.setOnClickListener(listener)
    }

    /**
     * colorId is a resource id resolved through ContextCompat, not a color int.
     */
    fun setTextColor(@ColorRes colorId: Int) {
        messageText.setTextColor(ContextCompat.getColor(context, colorId))
    }
}
