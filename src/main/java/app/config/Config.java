/*
 * Abstract: each subclass supplies its channels' codec through options().
 */
package app.config;

import io.flutter.plugin.common.MessageCodec;

/**
 * A host API's configuration: the codec its channels use, or null for the default one.
 */
public abstract class Config {
    public abstract MessageCodec<Object> options();
}
