/*
 * Draws one promotion marker over a book cover: a corner icon, a rounded text badge, or a rotated
 * ribbon holding either a limit-free label or a discount percentage. The two companion flags are
 * shared by all attached instances and take priority over the per-view ribbon, and changing one
 * redraws every view in the attached list. updateFromBook and applyPromotion choose the ribbon
 * tag, text and icon, then request a redraw. onDraw tries the drawers in a fixed order and stops
 * at the first non-null result, and in RTL layout images are mirrored and the ribbon rotates the
 * other way.
 */
package com.valvovia.canread.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import com.valvovia.yaread.R.styleable
import com.valvovia.readbook.data.entities.Book
import com.valvovia.yaread.R
import com.welbefen.util.ext.DpUtils

class BookTagView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Process-wide flags: while cornerIconEnabled is true, every enabled view shows only the
         * corner icon, and textBadgeEnabled is checked only after it.
         */
        private var textBadgeEnabled = false
        private var cornerIconEnabled = false

        // Views currently attached, redrawn when a global flag changes
        private val instances = mutableListOf<BookTagView>()

        /**
         * Returns early on an unchanged value, so only a real change walks the attached views and
         * invalidates them.
         */
        fun setTextBadgeEnabled(limitFree: Boolean) {
            if (textBadgeEnabled == limitFree) {
                return
            }
            textBadgeEnabled = limitFree
            for (instance in instances) {
                instance.invalidate()
            }
        }

        fun setCornerIconEnabled(limitFree: Boolean) {
            if (cornerIconEnabled == limitFree) {
                return
            }
            cornerIconEnabled = limitFree
            for (instance in instances) {
                instance.invalidate()
            }
        }
    }

    private var enabled = true
    private var marginTop = 6f
    private var marginRight = 6f
    private var badgeText = ""
    private var badgeTextSize = 24f

    private val textBounds = Rect()
    /**
     * These are the two values currentTag can hold; null means no ribbon, so only the shared flags
     * can draw anything.
     */
    private val discountTag = 0
    private val limitFreeTag = 1
    private var currentTag: Int? = null
    private var ribbonText = ""
    private var ribbonIconRes = R.mipmap.ax
    private val ribbonTextBounds = Rect()
    private var ribbonTextSize = 24f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        if (attrs != null) {
            // Attributes are read by index: 0 enabled, 1 badge text, 2 right margin, 3 top margin,
            // 4 badge text size, 5 ribbon text, 6 ribbon text size; absent strings become empty.
            val ta = context.obtainStyledAttributes(attrs, styleable.BookTagView)
            setEnable(ta.getBoolean(0, true))
            marginTop = ta.getDimension(3, marginTop)
            marginRight = ta.getDimension(2, marginRight)
            badgeText = ta.getString(1) ?: ""
            badgeTextSize = ta.getDimension(4, badgeTextSize)
            ribbonText = ta.getString(5) ?: ""
            ribbonTextSize = ta.getDimension(6, ribbonTextSize)
            ta.recycle()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Only attached views are kept in the shared list, so the companion setters redraw just
        // those and a detached view is not held by the list.
        instances.add(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        instances.remove(this)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!enabled) {
            return
        }
        // The order is corner icon, text badge, limit-free ribbon, then discount ribbon. Each
        // drawer returns null when its condition is off, so at most one marker is drawn per pass.
        if (drawCornerIcon(canvas) != null) {
            return
        }
        if (drawTextBadge(canvas) != null) {
            return
        }
        if (drawLimitFreeRibbon(canvas) != null) {
            return
        }
        if (drawDiscountRibbon(canvas) != null) {
            return
        }
    }

    fun updateFromBook(book: Book? = null) {
        applyPromotion(book?.discountInfo, book?.limitFreeInfo)
    }

    /**
     * The icon keeps its intrinsic size and is pinned to the top right. With width 300, both
     * margins 6 and a 40x20 icon, the box is left 254, top 6, right 294, bottom 26. It returns
     * true even without a drawable, so lower-priority markers are still skipped.
     */
    private fun drawCornerIcon(canvas: Canvas): Boolean? {
        if (!cornerIconEnabled) {
            return null
        }
        val drawable = context.getDrawable(R.mipmap.cn)
        val w = drawable?.intrinsicWidth ?: 0
        val h = drawable?.intrinsicHeight ?: 0
        val right = width - marginRight.toInt()
        val top = marginTop.toInt()
        val bottom = top + h
        val left = right - w
        canvas.apply {
            save()
        }
        if (isRtl()) {
            drawable?.let {
                val mirrored = mirrorDrawable(it)
                mirrored.setBounds(left, top, right, bottom)
                mirrored.draw(canvas)
            }
        } else {
            drawable?.setBounds(left, top, right, bottom)
            drawable?.draw(canvas)
        }
        canvas.save()
        return true
    }

    private fun drawTextBadge(canvas: Canvas): Boolean? {
        if (!textBadgeEnabled) {
            return null
        }
        val pad = DpUtils.dpToPx(4)
        // Long texts shrink by one pixel per character: a badgeTextSize of 24 with a six-character
        // text gives 18, while four or fewer characters keep 24.
        paint.textSize = (badgeTextSize - if (badgeText.length > 4) badgeText.length else 0).toFloat()
        paint.isFakeBoldText = true
        paint.getTextBounds(badgeText, 0, badgeText.length, textBounds)
        // The text ends one pad before the right margin and the icon sits half a pad to its left.
        // The pill spans from one pad left of the icon to the right margin, and the 99 radius
        // makes its ends semicircles for any height up to 198 pixels.
        val startX = width - marginRight - pad - textBounds.width()
        val drawable = context.getDrawable(R.mipmap.dn)
        val w = drawable?.intrinsicWidth ?: 0
        val h = drawable?.intrinsicHeight ?: 0
        val right = (startX - pad / 2f).toInt()
        val top = (marginTop + pad / 2f).toInt()
        val bottom = top + h
        val left = right - w
        val endX = width - marginRight
        val textY = bottom.toFloat()
        paint.color = context.getColor(R.color.eg)
        canvas.drawRoundRect(
            (left - pad).toFloat(),
            (top - pad).toFloat(),
            endX.toFloat(),
            textY + pad.toFloat(),
            99f,
            99f,
            paint
        )
        canvas.apply {
            save()
        }
        paint.color = Color.WHITE
        canvas.drawText(badgeText, startX, bottom - pad / 3f, paint)
        canvas.save()
        drawable?.setBounds(left, top, right, bottom)
        drawable?.draw(canvas)
        canvas.save()
        return true
    }

    private fun drawDiscountRibbon(canvas: Canvas): Boolean? {
        val tag = currentTag
        if (tag == null || tag != discountTag) {
            return null
        }
        val centerX = width / 2f
        val centerY = height / 2f
        val drawable = context.getDrawable(ribbonIconRes)
        if (isRtl()) {
            drawable?.let {
                val mirrored = mirrorDrawable(it)
                mirrored.setBounds(0, 0, width, height)
                mirrored.draw(canvas)
            }
        } else {
            drawable?.setBounds(0, 0, width, height)
            drawable?.draw(canvas)
        }
        // The background is drawn unrotated and only the text is rotated: 45 degrees clockwise
        // around the centre, or counter-clockwise in RTL.
        val degrees = if (isRtl()) -45f else 45f
        val savedCount = canvas.save()
        canvas.rotate(degrees, centerX, centerY)
        try {
            paint.color = Color.WHITE
            paint.textSize = ribbonTextSize
            paint.isFakeBoldText = true
            paint.getTextBounds(ribbonText, 0, ribbonText.length, ribbonTextBounds)
            val startX = centerX - ribbonTextBounds.width() / 2f
            // The text is centred on the rotated axis and raised by height / 4.5. With height 180
            // and text 20 tall, the baseline is centerY + 10 - 40, which is 30 above the centre.
            val startY = centerY + ribbonTextBounds.height() / 2f - height / 4.5f
            canvas.drawText(ribbonText, startX, startY, paint)
        } finally {
            canvas.restoreToCount(savedCount)
        }
        canvas.save()
        return true
    }

    private fun drawLimitFreeRibbon(canvas: Canvas): Boolean? {
        val tag = currentTag
        if (tag == null || tag != limitFreeTag) {
            return null
        }
        val centerX = width / 2f
        val centerY = height / 2f
        val pad = DpUtils.dpToPx(4)
        val drawable = context.getDrawable(ribbonIconRes)
        if (isRtl()) {
            drawable?.let {
                val mirrored = mirrorDrawable(it)
                mirrored.setBounds(0, 0, width, height)
                mirrored.draw(canvas)
            }
        } else {
            drawable?.setBounds(0, 0, width, height)
            drawable?.draw(canvas)
        }
        val degrees = if (isRtl()) -45f else 45f
        val savedCount = canvas.saveCount
        canvas.apply {
            save()
            rotate(degrees, centerX, centerY)
        }

        val star = context.getDrawable(R.mipmap.a9)
        val starW = star?.intrinsicWidth ?: 0
        val starH = star?.intrinsicHeight ?: 0

        paint.color = Color.WHITE
        paint.textSize = (ribbonTextSize - if (ribbonText.length > 4) ribbonText.length else 0).toFloat()
        paint.isFakeBoldText = true
        paint.getTextBounds(ribbonText, 0, ribbonText.length, ribbonTextBounds)

        // The text shifts right by half the star width so that text and star together share the
        // centre: centerX 100, text 60 wide and star 20 wide give startX 80.
        val startX = centerX - (ribbonTextBounds.width() - starW) / 2f
        val startY = centerY + ribbonTextBounds.height() / 2f - height / 4.5f


        val right = (startX - pad / 2f).toInt()
        val top = marginTop.toInt()
        val bottom = top + starH
        val left = right - starW
        canvas.drawText(ribbonText, startX, startY, paint)
        canvas.apply {
            save()
            star?.setBounds(left, top, right, bottom)
            star?.draw(canvas)
            save()
        }
        // savedCount was read before the first save, so restoring to it removes the rotation and
        // every later save in one step.
        canvas.restoreToCount(savedCount)

        return true
    }

    fun applyPromotion(discountInfo: Book.DiscountInfo?, limitFreeInfo: Book.LimitFreeInfo?) {
        // Clearing the tag first turns the return value of applyLimitFree into a test of whether
        // it set one. A discount is applied only when no limit-free offer is active, and missing
        // info counts as a zero countdown.
        currentTag = null
        if (applyLimitFree(limitFreeInfo?.freeType ?: 0, limitFreeInfo?.countdown) == null) {
            applyDiscount(discountInfo?.discountType ?: 0, discountInfo?.discount, discountInfo?.countdown)
        }
        invalidate()
    }

    fun applyDiscount(discountType: Int?, discount: Int?, countdown: Long?): Int? {
        // Both discount and countdown must be positive: a discount of 30 with a countdown of 3600
        // gives "-30%", and type 2 picks the other icon. Otherwise the text and icon are cleared
        // but currentTag is left as it was.
        if (
            (discount ?: 0) > 0
            && (countdown ?: 0L) > 0L
        ) {
            currentTag = discountTag
            ribbonText = "-" + discount + "%"
            ribbonIconRes = if (discountType == 2) R.mipmap.ay else R.mipmap.ax
        } else {
            ribbonText = ""
            ribbonIconRes = 0
        }
        return currentTag
    }

    fun applyLimitFree(freeType: Int?, countdown: Long?): Int? {
        // Only a positive countdown sets the tag; freeType only chooses between two icons, and the
        // label is an uppercased string resource.
        if ((countdown ?: 0L) <= 0L) {
            ribbonText = ""
            ribbonIconRes = 0
        } else {
            currentTag = limitFreeTag
            ribbonText = context.getString(R.string.fz).uppercase()
            ribbonIconRes = if (freeType == 2) R.mipmap.b0 else R.mipmap.az
        }
        return currentTag
    }

    /**
     * Renders the drawable into a bitmap at its intrinsic size, then copies it with a -1
     * horizontal scale and filtering. Each call allocates two bitmaps, and the source drawable
     * keeps the bounds set here.
     */
    private fun mirrorDrawable(drawable: Drawable): Drawable {
        val mirroredBitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth, drawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(mirroredBitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        val matrix = Matrix()
        matrix.preScale(-1f, 1f)
        val flippedBitmap = Bitmap.createBitmap(
            mirroredBitmap, 0,
            0, mirroredBitmap.width, mirroredBitmap.height, matrix, true
        )
        return BitmapDrawable(context.resources, flippedBitmap)
    }

    private fun isRtl() = layoutDirection == LAYOUT_DIRECTION_RTL

    /**
     * With false, onDraw returns before any drawer runs, and invalidate schedules a redraw so the
     * change shows.
     */
    fun setEnable(value: Boolean) {
        enabled = value
        invalidate()
    }
}
