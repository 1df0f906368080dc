package app.anim.parse;

import app.security.StringDecryptor;
import app.user.GradientSpec;

/**
 * Built once at class load. When passed to selectName, a position here becomes the returned index.
 */
public final class ShapeJsonKeys {
    public static final GradientSpec keys = GradientSpec.of(
            StringDecryptor.getDecryptedString("}ys|\u007f"),
            StringDecryptor.getDecryptedString("~\u007f{u"),
            StringDecryptor.getDecryptedString("xzqu"),
            StringDecryptor.getDecryptedString("}ys|y"),
            StringDecryptor.getDecryptedString("}ys|x"));

    private ShapeJsonKeys() {
    }
}
