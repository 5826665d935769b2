/*
 * Supplies CreationExtras for view-model creation: the caller's producer result when present,
 * otherwise the activity's default extras.
 */
package com.valvovia.canread.read

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelsDefaultExtras(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        // A missing producer and one that returns null both fall back to the defaults.
        val extras = extrasProducer?.invoke()
        return extras ?: activity.defaultViewModelCreationExtras
    }
}
