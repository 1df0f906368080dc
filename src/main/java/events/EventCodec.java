/*
 * Reuses StandardMessageCodec's encoding unchanged. The shared INSTANCE spares callers from
 * creating their own.
 */
package events;

import io.flutter.plugin.common.StandardMessageCodec;

/**
 * The codec of the event messages sent to Dart.
 */
public final class EventCodec extends StandardMessageCodec {
    public static final EventCodec INSTANCE = new EventCodec();
}
