package com.valvovia.canread.event

/** Posted when a book is added to (true) or removed from (false) the library. */
class BookCollectEvent(val novelId: Long, val isCollected: Boolean)
