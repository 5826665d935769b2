/*
 * Gathers the children a finished parent task defers, along with that parent and the dispatcher.
 */
package startup

import startup.StartupTask

/**
 * 子任务处理的一个类
 */
class ChildTaskCollector(val parentTask:StartupTask<*>,val dispatchManager: DispatchManager) {

    val childTasks = mutableListOf<StartupTask<*>>()

    fun addChildTask(task: StartupTask<*>) {
        childTasks.add(task)
    }
}
