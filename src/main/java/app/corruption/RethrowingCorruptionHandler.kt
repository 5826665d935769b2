/*
 * Rethrows the given corruption exception unchanged, so corruption is never recovered from and
 * reaches the caller.
 */
package app.corruption

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.CorruptionHandler

/**
 * A CorruptionHandler that will rethrow the exception.
 */
class RethrowingCorruptionHandler<T : Any> : CorruptionHandler<T> {
    @Throws(CorruptionException::class)
    override suspend fun handleCorruption(ex: CorruptionException): T {
        throw ex
    }
}
