/*
 * Prebuilds a six-name Lottie option set for selectName, which returns 0 to 5 by position;
 * reordering the names shifts every index a caller's switch expects.
 */
package app.anim.parse;

import app.security.StringDecryptor;
import com.airbnb.lottie.parser.moshi.JsonReader.Options;

public final class TransformJsonKeys {
    public static final Options keys =
            Options.of(StringDecryptor.getDecryptedString("}ys|\u007f"), StringDecryptor.getDecryptedString("~\u007f{u"), StringDecryptor.getDecryptedString("xzqu"), StringDecryptor.getDecryptedString("}ys||"), StringDecryptor.getDecryptedString("\u007f{v~"), StringDecryptor.getDecryptedString("}ys|x"));

    private TransformJsonKeys() {
    }
}
