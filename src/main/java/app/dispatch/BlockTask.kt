/*
 * Adapts a plain Runnable into a scheduler task whose run delegates to it, keeping the submission
 * time and context flag for toString.
 */
package app.dispatch

import kotlinx.coroutines.classSimpleName
import kotlinx.coroutines.hexAddress

class BlockTask(
    @JvmField val block: Runnable,

    submissionTime: Long,
    taskContext: Boolean
) : Task2(submissionTime, taskContext) {
    override fun run() {
        block.run()
    }

        override fun toString(): String =
        "Task[${block.classSimpleName}@${block.hexAddress}, $submissionTime, ${SchedulerConfig.taskContextString(taskContext)}]"
}
