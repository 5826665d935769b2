package executors

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.function.Supplier

/** The app's shared thread pools, each made on first use. */
object AppExecutors {
    private val ioPool by lazy { Executors.newFixedThreadPool(8) }
    private val cpuPool by lazy { Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors().coerceAtLeast(2)) }

    /** Pool for file and network reads and writes. */
    val io: Supplier<ExecutorService> = Supplier { ioPool }

    /** Pool sized to the cores, for decoding and other computing. */
    val cpu: Supplier<ExecutorService> = Supplier { cpuPool }
}
