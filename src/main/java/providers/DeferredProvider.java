package providers;

import inject.ValueProvider;

/**
 * A provider whose value is handed in later, once.
 */
public class DeferredProvider {
    public static final ValueProvider EMPTY = () -> null;

    /** Waits for the provider; told of it once it is handed in. */
    public interface Handler {
        void handle(ValueProvider provider);
    }

    public Handler handler;
    public ValueProvider provider = EMPTY;
}
