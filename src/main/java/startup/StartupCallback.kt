package startup

import com.welbefen.startup.record.CostTimeModel

/** Told on the main thread when every task of a start-up run has finished. */
interface StartupCallback {
    fun onAccomplished(mainThreadCostTime: Long, costTimeModels: List<CostTimeModel>)
}
