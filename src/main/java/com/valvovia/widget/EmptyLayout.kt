/*
 * Builds an empty-state screen in code as a vertically centred column: an image, a bold tip text
 * and a refresh button. A 50dp bottom padding lifts the group above centre. The button starts
 * hidden and appears only once a caller sets its text or a click handler, so a plain empty view
 * shows just the image and the tip. Callers change the tip through setText and setTextColor.
 */
package com.valvovia.widget

import com.valvovia.yaread.R
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.functions.Invoker0
import com.blankj.utilcode.util.SizeUtils

class EmptyLayout : LinearLayout {
    private lateinit var emptyImage: ImageView
    private lateinit var tipView: TextView
    private lateinit var refreshButton: Button

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        //设置布局的对齐方式
        setGravity(Gravity.CENTER)
        //设置它的方向为垂直方向
        setOrientation(VERTICAL)
        //设置底部内边距
        setPadding(0, 0, 0, SizeUtils.dp2px(50f))

        // 添加空布局图片
        emptyImage = ImageView(context)
        val imageLp = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        emptyImage.setLayoutParams(imageLp)
        emptyImage.setImageResource(R.mipmap.ic_net_empty)
        addView(emptyImage)

        // 添加提示文本
        tipView = TextView(context)
        val tipViewLp = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        // The 8dp top margin separates the tip from the image, and the 36dp bottom margin keeps
        // the button away from it.
        tipViewLp.setMargins(0, SizeUtils.dp2px(8f), 0, SizeUtils.dp2px(36f))
        tipView.setLayoutParams(tipViewLp)
        tipView.setTextSize(12f)
        tipView.setText(context.getString(R.string.no_result))
        tipView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        tipView.setTextColor(0x4DFFFFFF)
        addView(tipView)

        //添加刷新按钮
        refreshButton = Button(context)
        val buttonLp = LayoutParams(
            SizeUtils.dp2px(243f),
            SizeUtils.dp2px(48f)
        )
        refreshButton.setLayoutParams(buttonLp)
        refreshButton.setTextSize(14f)
        // Copies the tip's bold typeface, so the tip must be set up before this line runs.
        refreshButton.setTypeface(tipView.getTypeface())
        refreshButton.setAllCaps(false)
        refreshButton.setTextColor(context.getColor(R.color.text_main))
        refreshButton.setBackgroundResource(R.drawable.btn_click_selector)
        // NetErrorLayout gives its refresh button this same id.
        refreshButton.setId(R.id.btn_refresh)
        refreshButton.setText(context.getString(R.string.refresh))
        // The button is hidden by default; setBtnText and setOnRefreshClickListener are the only
        // calls that show it.
        refreshButton.setVisibility(View.GONE)
        addView(refreshButton)
    }

    fun setBtnText(mText: String) {
        this.refreshButton.apply {
            setVisibility(View.VISIBLE)
            setText(mText)

        }
    }

    fun setOnRefreshClickListener(method: Invoker0<Unit>) {
        // Wraps the Invoker0 in a click listener that ignores the clicked view, then shows the
        // button. A later call replaces the earlier handler.
        refreshButton.setOnClickListener { method.invoke() }
        refreshButton.setVisibility(View.VISIBLE)
    }

    fun setText(tipText: String) {
        tipView.text = tipText
    }

    /**
     * The color is a resource id resolved through ContextCompat, not a color int. This also raises
     * the tip size from 12sp to 18sp.
     */
    fun setTextColor(color: Int) {
        tipView.setTextColor(ContextCompat.getColor(context, color)); tipView.setTextSize(18f)
    }

}
