package com.valvovia.canread.event

/** Posted when a recharge finished, so balances are fetched again. */
class RechargeFinishEvent
