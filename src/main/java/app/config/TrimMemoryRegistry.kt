/*
 * Declares adding and removing Consumer listeners that each receive an Int value.
 */
package app.config

import androidx.core.util.Consumer

interface TrimMemoryRegistry {

    fun addOnTrimMemoryListener(listener: Consumer<Int>)

    fun removeOnTrimMemoryListener(listener: Consumer<Int>)
}
