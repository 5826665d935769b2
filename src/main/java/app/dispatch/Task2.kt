package app.dispatch

abstract class Task2(
    /**
     * Time at which the task was submitted.
     */
    @JvmField
    var submissionTime: Long,
    /**
     * Context flag of the task, described by [SchedulerConfig.taskContextString].
     */
    @JvmField
    var taskContext: Boolean
) : Runnable {
    /**
     * Starts with time 0 and context false; both fields are var so they can be set later.
     */
    constructor() : this(0L, false)
}
