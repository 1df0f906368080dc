package options;

/**
 * An app event for the listeners.
 */
public class AppEvent {
}
