package com.valvovia.canread.event

/** Shows (true) or hides the continue-reading card on the mall. */
class FastReadEvent(private val show: Boolean) {
    fun shouldShow() = show
}
