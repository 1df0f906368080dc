/*
 * Prebuilds a three-name Lottie option set once, so a parser calling selectName gets indices 0 to
 * 2 in the listed order.
 */
package app.anim.parse;

import app.security.StringDecryptor;
import com.airbnb.lottie.parser.moshi.JsonReader.Options;

public final class FillJsonKeys {
    public static final Options keys =
            Options.of(
                    StringDecryptor.getDecryptedString("}ys|\u007f"),
                    StringDecryptor.getDecryptedString("\u007f{v~"),
                    StringDecryptor.getDecryptedString("}ys|x"));

    private FillJsonKeys() {
    }
}
