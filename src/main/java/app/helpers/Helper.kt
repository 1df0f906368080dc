package app.helpers

/** A helper with its executor (TaskRunner kind 11 queues a task on it; written from that call). */
class Helper(@JvmField val executor: Any?)
