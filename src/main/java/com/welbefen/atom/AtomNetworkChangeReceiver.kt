package com.welbefen.atom

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import atom.core.AtomManager

/** Refreshes the connection type and Wi-Fi ids of the common params when connectivity changes. */
class AtomNetworkChangeReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        AtomManager.getInstance().refreshNetworkState()
    }
}
