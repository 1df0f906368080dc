package app.anim.parse;

import app.security.StringDecryptor;
import app.user.GradientSpec;

public final class FillJsonKeys {
    /**
     * Built once at class load; shares entries with the other key tables. Keep the order.
     */
    public static final GradientSpec keys =
            GradientSpec.of(
                    StringDecryptor.getDecryptedString("}ys|\u007f"),
                    StringDecryptor.getDecryptedString("\u007f{v~"),
                    StringDecryptor.getDecryptedString("}ys|x"));

    private FillJsonKeys() {
    }
}
