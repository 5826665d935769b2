package startup

import android.content.Context

/** A task without result; runs on a background thread unless told otherwise. */
abstract class StartupTaskBase : StartupTask<Unit>() {

    override fun callOnMainThread(): Boolean = false

    companion object {
        fun task(key: String, onMainThread: Boolean = true, block: (Context) -> Unit): StartupTask<Unit> =
            StartupTaskBuilder.create(key, onMainThread, block = block)
    }
}
