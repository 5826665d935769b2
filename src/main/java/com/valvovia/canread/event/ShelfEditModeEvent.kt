package com.valvovia.canread.event

/** Posted when the shelf enters (true) or leaves edit mode. */
class ShelfEditModeEvent(val isEdit: Boolean)
