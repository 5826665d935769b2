package startup

import android.content.Context

/** A component's task: those made in onCreate run on the main thread, the others in the background. */
abstract class ComponentTask<T> : StartupTask<T>() {

    open fun isFromOnCreate(): Boolean = false

    override fun callOnMainThread(): Boolean = isFromOnCreate()

    companion object {
        fun <T> of(key: String, isFromOnCreate: Boolean = false, block: (Context) -> T): ComponentTask<T> {
            return object : ComponentTask<T>() {
                override fun create(context: Context): T = block(context)
                override fun isFromOnCreate(): Boolean = isFromOnCreate
                override fun customKey(): String = key
            }
        }
    }
}
