package com.valvovia.canread.event

/** Asks the shelf to sync its books with the server. */
class ShelfSyncEvent
