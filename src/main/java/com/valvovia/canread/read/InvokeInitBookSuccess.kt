/*
 * Runs the optional success callback, and does nothing when the callback is null.
 */
package com.valvovia.canread.read

fun invokeInitBookSuccess(success: (() -> Unit)?) {
    success?.invoke()
}
