package com.valvovia.canread.event

/** Selects a tab of the mall by index. */
class TabIndexEvent(private val index: Int) {
    fun index() = index
}
