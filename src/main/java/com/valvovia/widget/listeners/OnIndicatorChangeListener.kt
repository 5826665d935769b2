package com.valvovia.widget.listeners

/** Listener type that IndicatorSeekView accepts for changes of its selected indicator. */
interface OnIndicatorChangeListener
