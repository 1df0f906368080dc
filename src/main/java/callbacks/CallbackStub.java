package callbacks;

/**
 * An empty callback of the given kind.
 */
public final class CallbackStub {
    public final int kind;

    public CallbackStub(int kind) {
        this.kind = kind;
    }
}
