/*
 * Holds the reader's text style as one shared, mutable ReadStyle instance and exposes its fields
 * through forwarding getters. The setters change that instance in place. The getters read it on
 * every access, so later readers see the new values.
 */
package com.valvovia.readbook

import android.graphics.Typeface
import com.blankj.utilcode.util.ColorUtils
import app.account.AppPreferences

object ReadSettings {
    data class ReadStyle(
        var name: String = "yaread",
        val textColorWhite: String = "#333333",
        val textColorNight: String = "#FFFFFF",
        val textColorWood: String = "#422F12",
        var textTypeface: Typeface = Typeface.DEFAULT,
        var textBold: Int = 0,
        var textSize: Int = 16,
        var letterSpacing: Float = 0f,
        var lineSpacingExtra: Int = 15,
        var paragraphSpacing: Int = 10,
        var titleSize: Int = 0,
        var titleTopSpacing: Int = 0,
        var titleBottomSpacing: Int = 0,
        var paragraphIndent: String = "",
        var paddingBottom: Int = 4,
        var paddingLeft: Int = 24,
        var paddingRight: Int = 24,
        var paddingTop: Int = 5,
    ) {
        /**
         * The color is parsed from a hex string each time it is read: theme model 3 selects
         * textColorNight, and any other value selects textColorWhite.
         */
        val textColor get() = ColorUtils.string2Int(if (AppPreferences.themeModel == 3) textColorNight else textColorWhite)
    }

    /**
     * This is the single style object that all getters and setters below share.
     */
    val style = ReadStyle()

    val isIndentEnabled: Boolean = true
    val textSize inline get() = style.textSize
    val textTypeface inline get() = style.textTypeface
    val letterSpacing inline get() = style.letterSpacing
    val lineSpacingExtra inline get() = style.lineSpacingExtra
    val paragraphSpacing inline get() = style.paragraphSpacing
    val textColor inline get() = style.textColor
    /**
     * The indent defaults to an empty string, so splitLines adds no visible indent unless it is
     * changed.
     */
    val paragraphIndent inline get() = style.paragraphIndent

    val textBold inline get() = style.textBold

    val titleSize inline get() = style.titleSize
    val titleTopSpacing inline get() = style.titleTopSpacing
    val titleBottomSpacing inline get() = style.titleBottomSpacing

    val paddingBottom: Int inline get() = style.paddingBottom
    val paddingLeft: Int inline get() = style.paddingLeft
    val paddingRight: Int inline get() = style.paddingRight
    val paddingTop: Int inline get() = style.paddingTop

    /**
     * This changes the shared style, and the change is seen by every reader of textSize.
     */
    fun setTextSize(size: Int) {
        style.textSize = size
    }

    fun setTextTypeface(typeface: Typeface) {
        style.textTypeface = typeface
    }

}
