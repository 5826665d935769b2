/*
 * Supplies Fresco's image pipeline with the app's executors in place of Fresco's own thread pools.
 * Disk-bound work takes executors from AppExecutors.io, and decoding and lightweight work take
 * them from AppExecutors.cpu. Each executor is fetched once, when the supplier is built.
 */
package app.image.pipeline

import com.facebook.imagepipeline.core.ExecutorSupplier
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import executors.AppExecutors

class DefaultExecutorSupplier : ExecutorSupplier {
    private val localStorageExecutor = AppExecutors.io.get()
    private val decodeExecutor = AppExecutors.cpu.get()
    private val backgroundExecutor = AppExecutors.io.get()
    private val lightweightExecutor = AppExecutors.cpu.get()

    override fun forBackgroundTasks(): Executor {
        return backgroundExecutor
    }

    override fun forDecode(): Executor {
        return decodeExecutor
    }

    override fun forLightweightBackgroundTasks(): Executor {
        return lightweightExecutor
    }

    /**
     * Local reads, local writes and thumbnail production all share this one executor.
     */
    override fun forLocalStorageRead(): Executor {
        return localStorageExecutor
    }

    override fun forLocalStorageWrite(): Executor {
        return localStorageExecutor
    }

    override fun forThumbnailProducer(): Executor {
        return localStorageExecutor
    }

    override fun scheduledExecutorServiceForBackgroundTasks(): ScheduledExecutorService {
        return Executors.newScheduledThreadPool(3)
    }
}
