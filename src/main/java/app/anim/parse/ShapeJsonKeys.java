/*
 * Prebuilds a five-name Lottie option set once; selectName returns each name's position, 0 to 4,
 * and switch branches on that result depend on the listed order.
 */
package app.anim.parse;

import app.security.StringDecryptor;
import com.airbnb.lottie.parser.moshi.JsonReader.Options;

public final class ShapeJsonKeys {
    public static final Options keys = Options.of(
            StringDecryptor.getDecryptedString("}ys|\u007f"),
            StringDecryptor.getDecryptedString("~\u007f{u"),
            StringDecryptor.getDecryptedString("xzqu"),
            StringDecryptor.getDecryptedString("}ys|y"),
            StringDecryptor.getDecryptedString("}ys|x"));

    private ShapeJsonKeys() {
    }
}
