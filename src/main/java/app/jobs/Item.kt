package app.jobs

/** An item of a work queue: its action (TaskRunner kind 15; written from its calls). */
class Item(@JvmField val action: Runnable)
