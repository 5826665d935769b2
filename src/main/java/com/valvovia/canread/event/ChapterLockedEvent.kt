package com.valvovia.canread.event

/** Posted when the reader reaches a locked chapter. */
class ChapterLockedEvent
