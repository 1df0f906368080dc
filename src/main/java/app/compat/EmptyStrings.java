/*
 * Maps null or empty strings to null and returns any other string unchanged, so "" gives null and
 * "a" gives "a".
 */
package app.compat;

import android.text.TextUtils;

import java.util.regex.Pattern;

import app.security.StringDecryptor;

public final class EmptyStrings {
    public static final int NO_FLAGS = 0;

    static {
        Pattern.compile(StringDecryptor.getDecryptedString("{rp\u007f"));
    }

    private EmptyStrings() {
    }

    public static String nullIfEmpty(String str) {
        return TextUtils.isEmpty(str) ? null : str;
    }
}
