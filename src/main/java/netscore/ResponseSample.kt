package netscore

/** One answered call: time waiting for the response, its size, and time blocked before sending. */
class ResponseSample(
    @JvmField val waitMills: Double,
    @JvmField val sizeKB: Double,
    @JvmField val blockMills: Double
) {
    @JvmField var statusCode: Int = 0
}
