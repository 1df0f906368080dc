/*
 * Immutable event carrying the new ConsentState, handed to a Dispatcher for its subscribers.
 */
package events;

import consent.ConsentState;

/**
 * Published when the data-collection default changes.
 */
public final class ConsentChanged {
    public final ConsentState state;

    public ConsentChanged(ConsentState state) {
        this.state = state;
    }
}
