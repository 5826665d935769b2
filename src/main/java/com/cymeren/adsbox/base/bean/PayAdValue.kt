/*
 * Immutable record carrying an Int type, a String code and Long micros.
 */
package com.cymeren.adsbox.base.bean

data class PayAdValue(
    val type: Int,
    val code: String,
    val micros: Long
)
