package com.valvovia.canread.event

/** Posted when the reader closes. */
class ReaderExitEvent
