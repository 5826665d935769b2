package com.valvovia.canread.event

/** Asks web pages to refresh. */
class RefreshEvent
