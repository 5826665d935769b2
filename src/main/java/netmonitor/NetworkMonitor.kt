package netmonitor

import java.util.ArrayDeque
import netscore.NetworkScore
import netscore.ResponseSample

/** Keeps the last answered calls and scores the network from them. */
class NetworkMonitor private constructor() {
    private val samples = ArrayDeque<ResponseSample>()

    @Synchronized
    fun record(sample: ResponseSample) {
        samples.addLast(sample)
        if (samples.size > MAX_SAMPLES) samples.removeFirst()
    }

    /** delay: mean time blocked before sending; stability: share of calls answered below 5xx and in time. */
    @Synchronized
    fun getScore(): NetworkScore {
        if (samples.isEmpty()) return NetworkScore(0, 0, 0)
        val delay = scale(samples.map { it.blockMills }.average(), 50.0, 2000.0)
        val ok = samples.count { it.statusCode < 500 && it.waitMills < FAILED_WAIT_MILLS }
        return NetworkScore(delay, ok * 100 / samples.size, samples.size)
    }

    /** Score of the mean time waiting for responses (0 with no samples). */
    @Synchronized
    fun getWaitScore(): Int =
        if (samples.isEmpty()) 0 else scale(samples.map { it.waitMills }.average(), 100.0, 3000.0)

    companion object {
        private const val MAX_SAMPLES = 20
        private const val FAILED_WAIT_MILLS = 10000.0
        private val instance = NetworkMonitor()

        @JvmStatic
        fun getInstance(): NetworkMonitor = instance

        /** 100 at or below good, 0 at or above bad, linear between. */
        private fun scale(value: Double, good: Double, bad: Double): Int =
            (100 * (bad - value) / (bad - good)).coerceIn(0.0, 100.0).toInt()
    }
}
