/*
 * A single constant, UTF-8, used as the fallback; the private constructor stops instances from
 * being made.
 */
package app.charset;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * The charset text is read in when it starts with no byte order mark.
 */
public final class CharsetDefaults {
    public static final Charset FALLBACK = StandardCharsets.UTF_8;

    private CharsetDefaults() {
    }
}
