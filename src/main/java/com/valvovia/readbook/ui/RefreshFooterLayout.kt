/*
 * Provides a SmartRefresh footer that calls its callback once for each pull that goes more than 30
 * percent past the footer's full height and then returns to exactly that height. Each constructor
 * inflates R.layout.fe and then themes the icon and text from AppPreferences.themeModel.
 * pullTriggered carries the pull state across successive onMoving calls. Most other RefreshFooter
 * hooks do nothing or return fixed values.
 */
package com.valvovia.readbook.ui

import app.account.AppPreferences
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ColorUtils
import com.valvovia.yaread.R
import com.scwang.smartrefresh.layout.api.RefreshFooter
import com.scwang.smartrefresh.layout.api.RefreshKernel
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.constant.SpinnerStyle

@SuppressLint("RestrictedApi")
class RefreshFooterLayout : FrameLayout, RefreshFooter {
    /**
     * Set during a drag once the threshold is passed, and cleared at the moment the callback
     * fires, so each pull fires it at most once.
     */
    private var pullTriggered = false
    private var finishSuccess = false
    /**
     * Only the first constructor sets this; views built from XML start with null until a caller
     * assigns it.
     */
    var callback: (() -> Unit)? = null

    /**
     * Setting the theme must come after inflate, because setModel looks up views from the inflated
     * layout.
     */
    constructor(context: Context, callback: (() -> Unit)?) : super(context) {
        inflate(context, R.layout.fe, this)
        setModel(AppPreferences.themeModel)
        this.callback = callback;
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflate(context, R.layout.fe, this)
        setModel(AppPreferences.themeModel)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        inflate(context, R.layout.fe, this)
        setModel(AppPreferences.themeModel)
    }

    override fun getView(): RefreshFooterLayout {
        return this
    }

    override fun getSpinnerStyle(): SpinnerStyle {
        return SpinnerStyle.Translate
    }

    override fun setPrimaryColors(vararg colors: Int) {

    }

    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        finishSuccess = success
        return 0
    }

    override fun onInitialized(kernel: RefreshKernel, height: Int, maxDragHeight: Int) {
        Log.d("RefreshEndViewFooter", "onInitialized kernel:hashCode-" + this.hashCode())
    }

    override fun isSupportHorizontalDrag(): Boolean {
        return false
    }

    override fun onHorizontalDrag(percentX: Float, offsetX: Int, offsetMax: Int) {

    }

    override fun onReleased(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {

    }

    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {

    }

    override fun setNoMoreData(noMoreData: Boolean): Boolean {
        return true
    }

    override fun onStateChanged(
        refreshLayout: RefreshLayout,
        oldState: RefreshState,
        newState: RefreshState
    ) {
        Log.d("RefreshEndViewFooter", "onStateChanged: ${this.hashCode()}--" + newState);
    }

    override fun onMoving(
        isDragging: Boolean,
        percent: Float,
        offset: Int,
        height: Int,
        maxDragHeight: Int
    ) {
        // percent 1 is the footer's full height, so pullPercent measures the excess in points. For
        // example, percent 1.35 while dragging gives 35, which passes; 1.30 gives exactly 30 and
        // does not.
        val thresholdPercent = 30f;
        if (isDragging) {
            val pullPercent = (percent - 1) * 100;
            if (pullPercent > thresholdPercent) {
                pullTriggered = true;
            }
        }
        // The check runs whether or not the user is dragging. The callback fires when percent
        // returns to exactly 1f, whether after release or while dragging back.
        if (pullTriggered && percent == 1f) {
            pullTriggered = false;
            callback?.invoke();
        }
    }

    /**
     * Public, so callers can re-theme an existing footer; the value 3 selects one icon and color
     * pair, and any other value selects the other.
     */
    fun setModel(nightMode: Int) {
        val themeModel = nightMode
        // theme model 3 uses its own icon and text color
        if (themeModel == 3) {
            findViewById<ImageView>(R.id.lt).setImageResource(R.mipmap.h1);
            findViewById<TextView>(R.id.a80).setTextColor(ColorUtils.getColor(R.color.we));
        } else {
            findViewById<ImageView>(R.id.lt).setImageResource(R.mipmap.ga);
            findViewById<TextView>(R.id.a80).setTextColor(ColorUtils.getColor(R.color.c6));
        }
    }
}
