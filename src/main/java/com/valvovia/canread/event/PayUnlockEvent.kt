package com.valvovia.canread.event

/** Posted after chapters were unlocked by payment from the wait-free sheet. */
class PayUnlockEvent
