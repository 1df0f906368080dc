/*
 * Base of LimitedInput and RewindableInput; either one calls its helper when its content runs out.
 */
package compat;

import java.io.InputStream;

/**
 * An input stream of ASN.1 content.
 */
public abstract class BufferedInput extends InputStream {
    /** Once a value's content is read whole, the indefinite-length content around it (if any) looks for its end (00 00) again. */
    static void contentEnded(InputStream parent) {
        // Definite-length parents count their bytes themselves, so they need no signal.
        if (parent instanceof RewindableInput) {
            ((RewindableInput) parent).eofOnDoubleZero = true;
            ((RewindableInput) parent).checkForEof();
        }
    }
}
