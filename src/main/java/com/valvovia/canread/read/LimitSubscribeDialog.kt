/*
 * Opens the reader's subscribe-limit dialog, passing the activity as the first three arguments,
 * followed by the source, scope and callback unchanged.
 */
package com.valvovia.canread.read

import androidx.lifecycle.LifecycleCoroutineScope
import com.valvovia.readbook.ReadBookSource
import com.valvovia.readbook.ui.ReadLimitSubscribeDialog

open class LimitSubscribeDialog(activity: ReaderActivity, source: ReadBookSource, scope: LifecycleCoroutineScope, callback: (Int) -> Unit) : ReadLimitSubscribeDialog(activity, activity, activity, source, scope, callback)
