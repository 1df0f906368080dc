/*
 * Keeps the ConfigSource it was built with; the reference is final and never changes.
 */
package app.config;

import app.source.ConfigSource;

/**
 * The callback that a config source's holder keeps beside it.
 */
public class ConfigCallback {
    public final ConfigSource source;

    public ConfigCallback(ConfigSource source) {
        this.source = source;
    }
}
