/*
 * A chain of mutable holders, from handler to API to config, from which the messenger and codec
 * for sending a link are read. codec() returns the field as set, null until assigned.
 */
package links;

import io.flutter.plugin.common.MessageCodec;

/**
 * Sends links to Dart through its API's config.
 */
public class LinkHandler {
    public static class Config {
        public Object messenger;
        public MessageCodec<Object> codec;

        public MessageCodec<Object> codec() {
            return codec;
        }
    }

    public static class Api {
        public Config config;
    }

    public Api api;
}
