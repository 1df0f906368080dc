package app.plugin;

/**
 * Groups the event listener types of the merged callbacks.
 */
public interface EventListener {
    /** Marks a factory of event listeners. */
    interface Factory {
    }
}
