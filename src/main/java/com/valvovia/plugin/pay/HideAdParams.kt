/*
 * Holds a single isHideAd flag that defaults to false.
 */
package com.valvovia.plugin.pay

class HideAdParams(
    val isHideAd: Boolean = false,
)
