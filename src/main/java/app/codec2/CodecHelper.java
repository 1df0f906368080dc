/*
 * Stateless final class; its public constructor ignores the int and delegates to the private one.
 */
package app.codec2;

public final class CodecHelper {
    private CodecHelper() {}

    public CodecHelper(int unused) {
        this();
    }
}
