package o3;

import app.security.StringDecryptor;

public final class l_2 extends t_2 {
    @Override
    public final String toString() {
        return StringDecryptor.decrypt("");
    }

    public l_2() {
        super(1, null);
    }
}
