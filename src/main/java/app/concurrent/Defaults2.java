package app.concurrent;

/**
 * Common base of AppExecutors and MainExecutor; it adds nothing.
 */
public abstract class Defaults2 {
}
