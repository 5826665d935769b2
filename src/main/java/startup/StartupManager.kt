/*
 * Provides a lazily created shared instance that holds the two executors used for startup work: a
 * background thread pool and a main-thread executor. Each executor is built only on first access,
 * through its lazy delegate.
 */
package startup

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * 操作涉及的线程调度的工具类
 */
class StartupManager {

    companion object {

        /**
         * Kotlin's lazy initializes under a lock by default, so concurrent first accesses get the
         * same instance.
         */
        val instance:StartupManager by lazy { createInstance() }
        private fun createInstance(): StartupManager {
            return StartupManager()
        }

        /**
         * With zero core threads and a SynchronousQueue, nothing waits in a queue: each submission
         * is handed to an idle thread or starts a new one, up to 100 at once, and idle threads end
         * after two seconds.
         */
        private fun createIoExecutor(): ThreadPoolExecutor {
            val coreSize = 0
            val maxSize = 100
            val aliveTime = 2L
            return ThreadPoolExecutor(
                coreSize, maxSize,
                aliveTime, TimeUnit.SECONDS,
                SynchronousQueue(),
                NamedThreadFactory("startup-io"),
                ThreadPoolExecutor.DiscardOldestPolicy()
            ).apply {
                allowCoreThreadTimeOut(true)
            }
        }

        private fun createMainExecutor(): MainThreadExecutor {
            return MainThreadExecutor()
        }
    }

    /**
     * IO线程池(默认), 核心线程可被回收/闲时存活指定时间
     */
    private val ioExecutorLazy = lazy { createIoExecutor() }
    val ioExecutor: ExecutorService by ioExecutorLazy

    /**
     * Main线程
     */
    private val mainExecutorLazy = lazy { createMainExecutor() }

    val mainExecutor by mainExecutorLazy

    /**
     * 命名的线程工厂  "$prefix-$counter-thread"
     */
   private class NamedThreadFactory(private val prefix: String) : ThreadFactory {
        private val counter = AtomicInteger(0)

        override fun newThread(r: Runnable): Thread {
            // Example: the first two threads are named startup-io-0-thread and
            // startup-io-1-thread.
            val name = prefix + "-" + counter.getAndIncrement() + "-thread"
            val thread = Thread(r, name)
            // Threads are non-daemon, so a running task keeps the JVM alive.
            thread.isDaemon = false
            return thread
        }
    }

    /**
     * Posts every command to the main looper's queue, so it runs later even when called from the
     * main thread.
     */
    class MainThreadExecutor : Executor{
        private val handler = Handler(Looper.getMainLooper())

        override fun execute(command: Runnable) {
            handler.post(command)
        }
    }
}
