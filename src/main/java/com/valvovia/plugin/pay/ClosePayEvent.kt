package com.valvovia.plugin.pay

/** Posted on the event bus when the reader closes, so open payment prompts close too. */
class ClosePayEvent
