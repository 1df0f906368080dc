/*
 * Abstract accessor pair for a code and a timestamp, implemented by IntLongPair.
 */
package app.connection;

public abstract class IntLongPairBase {

    public abstract int getCode();

    public abstract long getTimestamp();

    public IntLongPairBase() {
    }

}
