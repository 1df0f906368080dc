/*
 * Prebuilds a four-name Lottie option set once at class load; selectName reports matches as 0 to 3
 * in the listed order and -1 for any other name.
 */
package app.anim.parse;

import app.security.StringDecryptor;
import com.airbnb.lottie.parser.moshi.JsonReader.Options;

public final class StrokeJsonKeys {
    public static final Options keys =
            Options.of(
                    StringDecryptor.getDecryptedString("}ys|\u007f"),
                    StringDecryptor.getDecryptedString("~}vt"),
                    StringDecryptor.getDecryptedString("}ys|}"),
                    StringDecryptor.getDecryptedString("}ys|x"));

    private StrokeJsonKeys() {
    }
}
