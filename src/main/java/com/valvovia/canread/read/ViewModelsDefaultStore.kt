/*
 * Function object yielding the activity's ViewModelStore, read on every call rather than when
 * constructed.
 */
package com.valvovia.canread.read

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelsDefaultStore(
    private val activity: ComponentActivity
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
