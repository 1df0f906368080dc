/*
 * An abstract host API holding a mutable Config, which is null until assigned.
 */
package app.channel2;

import app.config.Config;

/**
 * The host API that Dart's calls on the item channels go to, with its configuration.
 */
public abstract class Session {
    public Config config;
}
