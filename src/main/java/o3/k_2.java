/*
 * A PatternItem where kind 1 becomes base type 2 and any other kind becomes type 0, with the
 * length clamped to at least zero, e.g. (-3f, 1) stores 0f.
 */
package o3;

import com.google.android.gms.maps.model.PatternItem;

import app.security.StringDecryptor;

public final class k_2 extends PatternItem {
    public final int c;
    public final float d;

    public k_2(float value, int kind) {
        super((kind == 1) ? 2 : 0, Math.max(value, 0.0F));
        c = kind;
        d = Math.max(value, 0.0F);
    }

    @Override
    public final String toString() {
        // Kind 0 gets one wording, and every other kind, including 1, shares the second.
        switch (c) {
            case 0:
                return new StringBuilder(StringDecryptor.getDecryptedString("")).append(d)
                        .append(StringDecryptor.getDecryptedString("")).toString();
            default:
                return new StringBuilder(StringDecryptor.getDecryptedString("")).append(d)
                        .append(StringDecryptor.getDecryptedString("")).toString();
        }
    }
}
