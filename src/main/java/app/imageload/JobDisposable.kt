/*
 * Wraps a coroutine Job so that it can serve as a RequestDelegate.
 */
package app.imageload

import kotlinx.coroutines.Job

internal class JobDisposable(val job: Job) : RequestDelegate
