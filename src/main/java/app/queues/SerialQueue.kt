/*
 * Wraps each task so that it schedules the next one when it ends, even if it throws. active holds
 * the task handed to the executor; null means the queue is idle.
 */
package app.queues

import java.util.ArrayDeque
import java.util.concurrent.Executor

/**
 * Runs the tasks it is given one after another on [executor] (TaskRunner kind 11 enqueues on it; written from that
 * call): a task starts once the one before it has ended.
 */
class SerialQueue(private val executor: Executor) {
    private val tasks = ArrayDeque<Runnable>()
    private var active: Runnable? = null

    @Synchronized
    fun enqueue(task: Runnable) {
        tasks.add(Runnable {
            try {
                task.run()
            } finally {
                scheduleNext()
            }
        })
        // Only an idle queue starts a task here; otherwise the running wrapper reaches this task
        // when it finishes.
        if (active == null) scheduleNext()
    }

    @Synchronized
    private fun scheduleNext() {
        active = tasks.poll()
        active?.let { executor.execute(it) }
    }
}
