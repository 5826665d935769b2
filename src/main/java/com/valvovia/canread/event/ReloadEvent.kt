package com.valvovia.canread.event

/** Asks the web screen to reload its page. */
class ReloadEvent
