package o3;

import app.security.StringDecryptor;

public final class j_2 extends g_2 {
    public final c_2 d;
    public final float e;

    public j_2(c_2 image, float size) {
        com.google.android.gms.common.internal.y_2.i(image, StringDecryptor.decrypt(""));
        if (size <= 0.0F) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(""));
        }
        super(3, image, size);
        d = image;
        e = size;
    }

    @Override
    public final String toString() {
        String image = String.valueOf(d);
        return V.a_2.o(StringDecryptor.decrypt(""), image, StringDecryptor.decrypt("")).append(e)
                .append(StringDecryptor.decrypt("")).toString();
    }
}
