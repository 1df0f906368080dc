/*
 * Abstract base pairing LogTag with CallbackTwo, passing null to the LogTag constructor.
 */
package app.connection;

public abstract class ConnectionStubTwo extends LogTag implements CallbackTwo {

    public static final int DEFAULT_FLAGS = 0;

    protected ConnectionStubTwo() {
        super(null);
    }

}
