package view.pooling

import androidx.customview.poolingcontainer.PoolingContainerListener

/**
 * A container for all of the [PoolingContainerListener] instances for a View.
 */
internal class PoolingContainerListenerHolder {
    val listeners = ArrayList<PoolingContainerListener>()

    /**
     * With no listeners registered this does nothing.
     */
    fun notifyRelease() {
        // Iterates backwards, so listeners that were added later are notified first.
        for (i in listeners.indices.reversed()) {
            listeners[i].onRelease()
        }
    }
}
