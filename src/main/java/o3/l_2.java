/*
 * A PatternItem built with base type 1 and a null length, with constant toString text.
 */
package o3;

import com.google.android.gms.maps.model.PatternItem;

import app.security.StringDecryptor;

public final class l_2 extends PatternItem {
    @Override
    public final String toString() {
        return StringDecryptor.getDecryptedString("");
    }

    public l_2() {
        super(1, null);
    }
}
