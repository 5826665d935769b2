/*
 * Base AndroidViewModel that exposes the application as CanreadApp and starts work through
 * Coroutine.async.
 */
package com.valvovia.canread.base

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.valvovia.canread.CanreadApp
import com.valvovia.readbook.help.coroutine.Coroutine
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

open class BaseViewModel(application: Application) :
    AndroidViewModel(application) {

    /**
     * Throws ClassCastException if the application is not a CanreadApp.
     */
    val app by lazy { getApplication<CanreadApp>() }


    fun getAppContext(): Context {
        return app
    }

    /**
     * 开启协程
     * @param context CoroutineContext
     * @param block 协程代码块
     */
    fun <T> execute(
        scope: CoroutineScope = viewModelScope,
        context: CoroutineContext = Dispatchers.IO,
        block: suspend CoroutineScope.() -> T
    ): Coroutine<T> {
        // By default work runs on Dispatchers.IO in viewModelScope, so it is cancelled when the
        // ViewModel is cleared.
        return Coroutine.async(scope, context) { block() }
    }
}
