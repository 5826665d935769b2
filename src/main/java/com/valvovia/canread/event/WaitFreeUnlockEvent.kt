package com.valvovia.canread.event

/** Posted when a wait-free unlock of a chapter succeeded. */
class WaitFreeUnlockEvent
