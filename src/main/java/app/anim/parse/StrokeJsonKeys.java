package app.anim.parse;

import app.security.StringDecryptor;
import app.user.GradientSpec;

public final class StrokeJsonKeys {
    /**
     * Built once at class load; shares several entries with the other key tables. Keep the order.
     */
    public static final GradientSpec keys =
            GradientSpec.of(
                    StringDecryptor.getDecryptedString("}ys|\u007f"),
                    StringDecryptor.getDecryptedString("~}vt"),
                    StringDecryptor.getDecryptedString("}ys|}"),
                    StringDecryptor.getDecryptedString("}ys|x"));

    private StrokeJsonKeys() {
    }
}
