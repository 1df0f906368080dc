/*
 * A g_2 of type 3 that also keeps its image and size in its own fields d and e, with e as a
 * primitive float; g_2.m builds one for type 3.
 */
package o3;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.maps.model.BitmapDescriptor;

import app.security.StringDecryptor;

public final class j_2 extends g_2 {
    public final BitmapDescriptor d;
    public final float e;

    public j_2(BitmapDescriptor image, float size) {
        // The image and then the size are checked in the arguments, before the cap is made.
        super(3, Preconditions.checkNotNull(image, StringDecryptor.getDecryptedString("")), positive(size));
        d = image;
        e = size;
    }

    /**
     * Rejects zero and negative sizes, e.g. 0f or -2f throws IllegalArgumentException; NaN passes
     * this test but then fails g_2's positive-size check.
     */
    private static float positive(float size) {
        if (size <= 0.0F) {
            throw new IllegalArgumentException(StringDecryptor.getDecryptedString(""));
        }
        return size;
    }

    @Override
    public final String toString() {
        String image = String.valueOf(d);
        return new StringBuilder(StringDecryptor.getDecryptedString("")).append(image).append(StringDecryptor.getDecryptedString("")).append(e)
                .append(StringDecryptor.getDecryptedString("")).toString();
    }
}
