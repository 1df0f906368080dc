/*
 * Stands for the parsed message; the private constructor and a parser that always throws mean no
 * instance ever exists.
 */
package com.google.android.gms.internal.auth;

import java.io.IOException;

/**
 * The message that a message flag's value holds ({@link zzcy} parses the Base64-decoded value with {@link #zzp}).
 * No file tells the message's fields, so no value can be parsed: zzp refuses every value, and such a flag keeps
 * its default.
 */
public final class zzhs {
    private zzhs() {
    }

    /**
     * A null array throws NullPointerException before the IOException.
     */
    public static zzhs zzp(byte[] bytes) throws IOException {
        throw new IOException("The flag's message type is in no file (" + bytes.length + " bytes)");
    }
}
