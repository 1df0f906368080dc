/*
 * A g_2 fixed at type 0 with null image and size, and constant toString text.
 */
package o3;


import app.security.StringDecryptor;

public final class e_2 extends g_2 {
    @Override
    public final String toString() {
        return StringDecryptor.getDecryptedString("");
    }

    public e_2() {
        super(0, null, null);
    }
}
