/*
 * Standalone extension helpers for US-locale formatting, reading a file into one string, tagging
 * text with the current thread name, one-shot or conditional LiveData observation, clicks gated by
 * ClickUtils.isValidClick, and number formatting as capped counts, compact K/M values and
 * two-digit padding. The functions share no state.
 */
package com.valvovia.util

import android.content.Context
import android.view.View
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import java.io.File
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import java.util.regex.Pattern

val emailPattern: Pattern =
	Pattern.compile("^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*\$")

fun String.Companion.formatUsLocale(format: String, vararg args: Any?): String {
	return String.format(Locale.US, format, *args)
}

/**
 * Lines are appended without their separators, so a file holding "a\nb" comes back as "ab";
 * forEachLine closes the reader when done.
 */
fun File.readFile(): String {
	val buffer = StringBuffer()
	with(bufferedReader()) {
		forEachLine {
			buffer.append(it)
		}
	}
	return buffer.toString()
}

fun Context.getFormattedString(@StringRes resId: Int, vararg args: Any?): String {
	return String.format(Locale.US, getString(resId), *args)
}

fun String.withThreadName(): String {
	val thread = Thread.currentThread() ?: return this
	return "[${thread.name}] ${if (isBlank()) "" else ":"} $this"
}

/**
 * Null values are skipped and keep the observer attached; the first non-null value runs block once
 * and detaches the observer.
 */
fun <T : Any> LiveData<T?>?.observeOnce(block: (T) -> Unit) {
	if (this == null) return
	observeForever(object : Observer<T?> {
		override fun onChanged(it: T?) {
			if (it == null) return
			block.invoke(it)
			removeObserver(this)
		}
	})
}

/**
 * Every non-null value reaches block until it returns true, so a predicate that never holds keeps
 * this observer registered.
 */
fun <T : Any> LiveData<T?>?.observeOnceIf(block: (T) -> Boolean) {
	if (this == null) return
	observeForever(object : Observer<T?> {
		override fun onChanged(it: T?) {
			if (it == null) return
			if (block.invoke(it)) {
				// 条件成立才移除观察者
				removeObserver(this)
			}
		}
	})
}

/**
 * 点击事件
 */
fun View.setOnSafeClickListener(listener: ((View) -> Unit)?) {
	setOnClickListener {
		if (ClickUtils.isValidClick()) {
			listener?.invoke(this)
		}
	}
}

/**
 * 格式化数字
 * default 99
 */
fun Long?.formatCount(max: Long = 99, def : String = "--"): String {
	// Example with the defaults: 150 gives "99+", 99 gives "99", and a null receiver gives "--".
	return this?.let { if (it > max) "$max+" else it.toString() } ?: def
}

fun Int.formatCompactNumber(): String {
	if (this < 1000) {
		return this.toString()
	}
	val symbols = DecimalFormatSymbols(Locale.US)
	val decimalFormat = DecimalFormat("#.##", symbols)
	decimalFormat.isGroupingUsed = true
	decimalFormat.roundingMode = RoundingMode.HALF_UP
	decimalFormat.minimumIntegerDigits = 1
	decimalFormat.minimumFractionDigits = 0
	decimalFormat.maximumFractionDigits = 2

	// Example: 1234 becomes 1.234 and prints "1.23K"; 1_500_000 gives nK 1500, which fails the
	// check below, so it prints "1.5M".
	val nK = this / 1_000f

	if (nK < 1000) return decimalFormat.format(nK) + "K"

	val nM = nK / 1_000f

	return decimalFormat.format(nM) + "M"
}

/**
 * Zero is shown as "--", like null; 5 gives "05" and 123 stays "123".
 */
fun Long?.formatTwoDigitsOrDash(): String =
	if (this == null || this == 0L) "--" else this.toString().padStart(2, '0')


/**
 * Only 0 through 9 get a leading zero, so -3 stays "-3".
 */
fun Int.padTwoDigits(): String {
	return when (this) {
		in 0..9 -> "0$this"
		else -> this.toString()
	}
}
