// Stand-in for the Google Mobile Ads SDK init status (not served): no mediation adapters.
package com.google.android.gms.ads.initialization

class AdapterStatus(val description: String, val initializationState: State) {
    enum class State { NOT_READY, READY }
}

class InitializationStatus(val adapterStatusMap: Map<String, AdapterStatus>)

fun interface OnInitializationCompleteListener {
    fun onInitializationComplete(status: InitializationStatus)
}
