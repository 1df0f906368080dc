/*
 * Holds one mutable, nullable event sink that starts out null, so callers must check it before
 * sending.
 */
package app.liveness

import io.flutter.plugin.common.EventChannel

/**
 * The app's liveness plugin as the analysis run's progress events reach it (written from RunSuspendLambda): the event
 * sink of its event channel, which the app listens on; it is null while nobody listens.
 */
class LivenessPlugin {
    var eventSink: EventChannel.EventSink? = null
}
