/*
 * Starts with the shared EMPTY provider, which yields null, until a real provider is assigned.
 */
package providers;

import inject.ValueProvider;

/**
 * A provider whose value is handed in later, once.
 */
public class DeferredProvider {
    public static final ValueProvider EMPTY = () -> null;

    public Object handler;
    public ValueProvider provider = EMPTY;
}
