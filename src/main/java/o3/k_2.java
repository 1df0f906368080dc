package o3;

import app.security.StringDecryptor;

public final class k_2 extends t_2 {
    public final int c;
    public final float d;

    public k_2(float value, int kind) {
        super((kind == 1) ? 2 : 0, Math.max(value, 0.0F));
        c = kind;
        d = Math.max(value, 0.0F);
    }

    @Override
    public final String toString() {
        switch (c) {
            case 0:
                return new StringBuilder(StringDecryptor.decrypt("")).append(d)
                        .append(StringDecryptor.decrypt("")).toString();
            default:
                return new StringBuilder(StringDecryptor.decrypt("")).append(d)
                        .append(StringDecryptor.decrypt("")).toString();
        }
    }
}
