/*
 * Stateless class whose public constructor ignores its int argument.
 */
package recorder;

public final class RecorderHelper {
    private RecorderHelper() {}

    public RecorderHelper(int i) {
        this();
    }
}
