/*
 * Function object returning the activity's default ViewModelProvider.Factory, read on each
 * invocation rather than at construction.
 */
package com.valvovia.canread.read

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelsDefaultFactory(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
