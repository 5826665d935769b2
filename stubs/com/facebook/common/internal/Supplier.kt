// Stand-in for Fresco's Supplier interface (its native pipeline does not run under Robolectric).
package com.facebook.common.internal

fun interface Supplier<T> {
    fun get(): T
}
