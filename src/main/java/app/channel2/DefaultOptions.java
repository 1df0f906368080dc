package app.channel2;

import io.flutter.plugin.common.StandardMessageCodec;

/**
 * The channels' codec when the host API sets none: the engine's standard codec.
 */
public final class DefaultOptions extends StandardMessageCodec {
}
