/*
 * Declares adding and removing Consumer listeners that take a Configuration; implementations
 * decide when they fire.
 */
package app.config

import android.content.res.Configuration
import androidx.core.util.Consumer

interface ConfigurationChangeRegistry {

    fun addOnConfigurationChangedListener(listener: Consumer<Configuration>)

    fun removeOnConfigurationChangedListener(listener: Consumer<Configuration>)
}
