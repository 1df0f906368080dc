/*
 * Abstract base pairing LogTag with Callback, passing null to the LogTag constructor.
 */
package app.connection;

public abstract class ConnectionStubOne extends LogTag implements Callback {

    public static final int DEFAULT_FLAGS = 0;

    protected ConnectionStubOne() {
        super(null);
    }
}
