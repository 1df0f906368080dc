/*
 * Stateless class whose public constructor ignores its int argument.
 */
package recorder;

public final class RecorderState {
    private RecorderState() {}

    public RecorderState(int i) {
        this();
    }
}
