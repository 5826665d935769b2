/*
 * Acts as a lifecycle that is always resumed and never ends, and is its own owner. Each added
 * observer is pushed through create, start and resume at once, and removing an observer has no
 * effect.
 */
package app.imageload

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

object GlobalLifecycle : Lifecycle(), LifecycleOwner {

    override fun addObserver(observer: LifecycleObserver) {
        // Any observer that is not a DefaultLifecycleObserver causes an IllegalArgumentException,
        // because its callbacks could not be called directly.
        require(observer is DefaultLifecycleObserver) {
            "$observer must implement androidx.lifecycle.DefaultLifecycleObserver."
        }
        observer.onCreate(this)
        observer.onStart(this)
        observer.onResume(this)
    }

    override fun removeObserver(observer: LifecycleObserver) {}

    override val currentState: State get() = State.RESUMED

    override val lifecycle: Lifecycle get() = this

    override fun toString(): String = "com.welbefen.svgaplayer.request.GlobalLifecycle"
}
