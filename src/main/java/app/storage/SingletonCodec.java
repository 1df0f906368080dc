package app.storage;

import io.flutter.plugin.common.StandardMessageCodec;

/**
 * A single shared codec, used by every channel that registerChannels creates.
 */
public final class SingletonCodec extends StandardMessageCodec {
    public static final SingletonCodec instance = new SingletonCodec();

    /**
     * Private, so instance is the only one.
     */
    private SingletonCodec() {
        //private constructor so nobody can instantiate the class
    }
}
