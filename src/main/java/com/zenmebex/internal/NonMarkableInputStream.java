package com.zenmebex.internal;

import java.io.BufferedInputStream;
import java.io.InputStream;

public final class NonMarkableInputStream extends BufferedInputStream {
    public NonMarkableInputStream(InputStream in) {
        super(in);
    }

    @Override
    public final boolean markSupported() {
        return false;
    }

    // The size argument is not passed on; the default buffer size is used.
    public NonMarkableInputStream(InputStream in, int size) {
        super(in);
    }
}
