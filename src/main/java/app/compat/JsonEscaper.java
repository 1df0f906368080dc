/*
 * Escapes each character matched by ESCAPE_PATTERN in a string, using replacement text taken from
 * StringDecryptor. The switch in escape keys on the character codes of the pattern's members, one
 * case per character.
 */
package app.compat;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.security.StringDecryptor;

public final class JsonEscaper {
    public static final Pattern ESCAPE_PATTERN;

    static {
        Pattern.compile(StringDecryptor.getDecryptedString("{rsx"));
        // Matches backslash, double quote, slash, backspace, form feed, newline, carriage return
        // and tab.
        ESCAPE_PATTERN = Pattern.compile("[\\\\\"/\b\f\n\r\t]");
    }

    private JsonEscaper() {
    }

    public static String escape(String text) {
        if (!TextUtils.isEmpty(text)) {
            Matcher matcher = ESCAPE_PATTERN.matcher(text);
            // The buffer is created only on the first match, so text with nothing to escape
            // allocates nothing and comes back as the same instance.
            StringBuffer buffer = null;

            while (matcher.find()) {
                if (buffer == null) {
                    buffer = new StringBuffer();
                }

                char charMatch = matcher.group().charAt(0);
                // The cases are the codes of the pattern's characters: 8 backspace, 9 tab, 10
                // newline, 12 form feed, 13 carriage return, 34 quote, 47 slash, 92 backslash.
                switch (charMatch) {
                    case 8:
                        matcher.appendReplacement(buffer, StringDecryptor.getDecryptedString("{rs{"));
                        break;
                    case 9:
                        matcher.appendReplacement(buffer, StringDecryptor.getDecryptedString("{rsz"));
                        break;
                    case 10:
                        matcher.appendReplacement(buffer, StringDecryptor.getDecryptedString("{rsy"));
                        break;
                    case 12:
                        matcher.appendReplacement(buffer, StringDecryptor.getDecryptedString("{rp~"));
                        break;
                    case 13:
                        matcher.appendReplacement(buffer, StringDecryptor.getDecryptedString("{rp}"));
                        break;
                    case 34:
                        matcher.appendReplacement(buffer, StringDecryptor.getDecryptedString("{rp|"));
                        break;
                    case 47:
                        matcher.appendReplacement(buffer, StringDecryptor.getDecryptedString("{rsu"));
                        break;
                    case 92:
                        matcher.appendReplacement(buffer, StringDecryptor.getDecryptedString("{rst"));
                }
            }

            // appendTail copies whatever follows the last match, so for a"b the trailing b is
            // added only here.
            if (buffer != null) {
                matcher.appendTail(buffer);
                return buffer.toString();
            }
        }

        // Null, empty and match-free input are returned as given.
        return text;
    }
}
