package com.valvovia.plugin.ads

/**
 * Ad placement keys: the placement lists are looked up by these.
 */
enum class AidType {
    open, banner, native, inter, video, unlock, sign, points, rank
}
