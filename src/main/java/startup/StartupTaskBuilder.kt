package startup

import android.content.Context

/**
 * A task made from a block. create() gives an anonymous subclass, so the task's key and name are
 * its customKey.
 */
abstract class StartupTaskBuilder<T> : StartupTask<T>() {

    companion object {
        fun <T> create(key: String, onMainThread: Boolean = true, isAsync: Boolean = false,
                       block: (Context) -> T): StartupTaskBuilder<T> {
            return object : StartupTaskBuilder<T>() {
                override fun create(context: Context): T = block(context)
                override fun callOnMainThread(): Boolean = onMainThread && !isAsync
                override fun customKey(): String = key
            }
        }
    }
}
