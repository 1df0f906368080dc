/*
 * Holds a three-name Lottie option set built once; selectName yields 0, 1 or 2 by the listed
 * order, or -1 for any other name.
 */
package app.anim.parse;

import app.security.StringDecryptor;
import com.airbnb.lottie.parser.moshi.JsonReader.Options;

public final class OpacityJsonKeys {
    public static final Options keys =
            Options.of(StringDecryptor.getDecryptedString("}ys|\u007f"), StringDecryptor.getDecryptedString("}ys|x"), StringDecryptor.getDecryptedString("x{uu"));

    private OpacityJsonKeys() {
    }
}
