/*
 * Rounds floating-point values to whole numbers with Math.round and throws on NaN. Only the
 * Double-to-Int version clamps to the Int range explicitly before rounding.
 */
package app.util.math

public fun Double.roundToInt(): Int {
    if (isNaN()) throw IllegalArgumentException("Cannot round NaN value.")
    if (this > Int.MAX_VALUE) return Int.MAX_VALUE
    if (this < Int.MIN_VALUE) return Int.MIN_VALUE

    return Math.round(this).toInt()
}

public fun Float.roundFloatToInt(): Int {
    if (isNaN()) throw IllegalArgumentException("Cannot round NaN value.")

    return Math.round(this).toInt()
}

public fun Double.roundToLong(): Long {
    if (isNaN()) throw IllegalArgumentException("Cannot round NaN value.")

    return Math.round(this).toLong()
}
