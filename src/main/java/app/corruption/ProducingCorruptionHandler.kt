package app.corruption

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.CorruptionHandler
import java.io.IOException

/**
 * A CorruptionHandler that will return the result of the function.
 *
 * @param produceNewData The function to be called to produce the new data.
 */
class ProducingCorruptionHandler<T : Any>(
    val produceNewData: (CorruptionException) -> T,
) : CorruptionHandler<T> {
    @Throws(IOException::class)
    override suspend fun handleCorruption(ex: CorruptionException): T {
        return produceNewData.invoke(ex)
    }
}
