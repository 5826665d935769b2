package com.valvovia.canread.wallet

/** Posted on the event bus when the wallet balance and lists should be reloaded. */
class WalletRefreshEvent
