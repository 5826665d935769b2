/*
 * Names the transport of the device's active network from its capabilities.
 */
package device

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

object ActiveNetwork {
    /** "wifi", "mobile", "ethernet", "other", or "no_network" when nothing is connected. */
    @JvmStatic
    fun getNetworkTypeName(context: Context): String {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return "no_network"
        // An active network that is missing, or has no capabilities, also counts as no network.
        val caps = cm.activeNetwork?.let { cm.getNetworkCapabilities(it) } ?: return "no_network"
        // The checks run in this order, so a network that reports both Wi-Fi and cellular
        // transports is named wifi.
        return when {
            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "mobile"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ethernet"
            else -> "other"
        }
    }
}
