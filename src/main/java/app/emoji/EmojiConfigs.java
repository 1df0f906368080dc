/*
 * Config is abstract and exposes its MetadataLoader as a mutable field; the private constructor
 * leaves create as the only entry point.
 */
package app.emoji;

import android.content.Context;

/**
 * The emoji font configuration from the device's font provider; how it is made is not in the first commit.
 */
public final class EmojiConfigs {
    public abstract static class Config {
        public MetadataLoader metadataLoader;
    }

    private EmojiConfigs() {
    }

    public static Config create(Context context) {
        throw new UnsupportedOperationException("not in the first commit");
    }
}
