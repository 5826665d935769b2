/*
 * Turns connectivity broadcasts into NetworkChangedEvent posts on the default EventBus.
 * registerStateReceiver registers a new receiver for CONNECTIVITY_ACTION. onReceive logs every
 * broadcast but posts only when the attached NetworkInfo reports a connected, available network,
 * so losing a connection produces no event.
 */
package com.valvovia.common

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo
import logger.SwLogger

class NetStateReceiver : BroadcastReceiver() {

    companion object {
        /**
         * Each call registers a separate receiver instance.
         */
        fun registerStateReceiver(context: Context) {
            val filter = IntentFilter()
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            context.registerReceiver(NetStateReceiver(), filter)
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        SwLogger.errorCaller("[GpBillingManager] -------- onReceive, netconnect")
        if (ConnectivityManager.CONNECTIVITY_ACTION == intent?.getAction()) {
            val networkInfo = intent?.getParcelableExtra<NetworkInfo>("networkInfo")
            // A missing networkInfo extra, a disconnected state or an unavailable network all end
            // here without an event.
            if (networkInfo != null && NetworkInfo.State.CONNECTED == networkInfo.getState() && networkInfo.isAvailable()) {
                SwLogger.errorCaller("[GpBillingManager] onReceive, netconnect")
                org.greenrobot.eventbus.EventBus.getDefault().post(NetworkChangedEvent())
            }
        }
    }
}
