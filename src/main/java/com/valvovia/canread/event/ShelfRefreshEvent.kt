package com.valvovia.canread.event

/** Posted after the shelf removed books. */
class ShelfRefreshEvent
