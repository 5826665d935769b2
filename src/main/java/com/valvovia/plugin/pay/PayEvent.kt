package com.valvovia.plugin.pay

/** Posted on the event bus when a payment changed the balance. */
class PayEvent
