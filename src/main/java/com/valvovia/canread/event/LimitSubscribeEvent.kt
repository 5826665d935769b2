package com.valvovia.canread.event

/** Asks the reader to show the limited subscribe offer. */
class LimitSubscribeEvent
