package com.valvovia.canread.event

/** A data message received by push. */
class PushMessageEvent(val data: Map<String, String>?)
