/*
 * Being an IOException, it is caught wherever reading failures are, and the two-argument form
 * keeps the cause.
 */
package compat;

import java.io.IOException;

/**
 * Malformed ASN.1 input.
 */
public class ParseException2 extends IOException {
    public ParseException2(String message) {
        super(message);
    }

    public ParseException2(String message, Throwable cause) {
        super(message, cause);
    }
}
