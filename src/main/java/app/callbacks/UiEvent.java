package app.callbacks;

/**
 * A UI event.
 */
public class UiEvent {
}
