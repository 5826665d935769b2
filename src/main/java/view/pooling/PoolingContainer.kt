/*
 * Provides extension helpers that notify pooling-container listeners kept on views through view
 * tags. Each view's listener holder is created on first access and stored in a tag. The release
 * functions walk a view tree and tell each holder to notify its listeners.
 */
package view.pooling

import android.view.View
import android.view.ViewGroup
import androidx.core.view.allViews
import androidx.core.view.children
import androidx.customview.poolingcontainer.R

private val POOLING_CONTAINER_LISTENER_HOLDER_TAG =
    R.id.pooling_container_listener_holder_tag

private val IS_POOLING_CONTAINER_TAG = R.id.is_pooling_container_tag

/**
 * allViews includes the receiver itself, so the receiver is released along with every descendant;
 * releaseChildren below covers direct children only.
 */
public fun View.releaseDescendants() {
    allViews.forEach { view ->
        view.poolingContainerListenerHolder.notifyRelease()
    }
}

public fun ViewGroup.releaseChildren() {
    children.forEach { view ->
        view.poolingContainerListenerHolder.notifyRelease()
    }
}

/*
 * Gets the PoolingContainerListenerHolder for a View. This method will initialize a
 * new holder if the View doesn't already have one at the tag
 */
internal val View.poolingContainerListenerHolder: PoolingContainerListenerHolder
    get() {
        var holder = getTag(POOLING_CONTAINER_LISTENER_HOLDER_TAG)
                as PoolingContainerListenerHolder?
        if (holder == null) {
            holder = PoolingContainerListenerHolder()
            setTag(POOLING_CONTAINER_LISTENER_HOLDER_TAG, holder)
        }
        return holder
    }

internal fun View.setPoolingContainer(value: Boolean) {
    setTag(IS_POOLING_CONTAINER_TAG, value)
}
