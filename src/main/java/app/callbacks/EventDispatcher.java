/*
 * A single-method interface that takes one UiEvent per call.
 */
package app.callbacks;

/**
 * Dispatches UI events.
 */
public interface EventDispatcher {
    void dispatch(UiEvent event);
}
