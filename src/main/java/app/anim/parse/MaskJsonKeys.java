/*
 * Prebuilds a six-name Lottie option set; the listed order fixes the index selectName returns, so
 * reordering names changes which branch of a switch on that result handles each name.
 */
package app.anim.parse;

import app.security.StringDecryptor;
import com.airbnb.lottie.parser.moshi.JsonReader.Options;

public final class MaskJsonKeys {
    public static final Options keys =
            Options.of(StringDecryptor.getDecryptedString("xzv~"), StringDecryptor.getDecryptedString("~~r~"), StringDecryptor.getDecryptedString("xzqu"), StringDecryptor.getDecryptedString("}ys|\u007f"), StringDecryptor.getDecryptedString("xzq{"), StringDecryptor.getDecryptedString("}ys|x"));

    private MaskJsonKeys() {
    }
}
