package app.dispatch

import kotlinx.coroutines.internal.o_2

/**
 * Queue of [Task2] instances.
 */
class TaskQueue : o_2<Task2>(false)
