/*
 * Stateless class; the public constructor ignores its int and delegates to the private one.
 */
package sensors;

public final class SensorHelper {
    private SensorHelper() {}

    public SensorHelper(int i) {
        this();
    }
}
