package com.valvovia.canread.event

/** Asks the shelf to load its books again. */
class ShelfReloadEvent
