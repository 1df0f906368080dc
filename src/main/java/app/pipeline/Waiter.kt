package app.pipeline

/**
 * Something that waits for a SharedResource; CancelHandler keeps the one it was made for.
 */
interface Waiter
