package netscore

/** Scores from 0 (bad) to 100 (good) of the recent calls' delay and stability. */
class NetworkScore(@JvmField val delay: Int, @JvmField val stability: Int, private val samples: Int) {
    /** "unknown" with no samples, else "good", "normal" or "poor". */
    fun getNetStatus(): String {
        if (samples == 0) return "unknown"
        val mean = (delay + stability) / 2
        return when {
            mean >= 70 -> "good"
            mean >= 40 -> "normal"
            else -> "poor"
        }
    }
}
