/*
 * RecorderEvents only scopes the Listener interface; each RecorderEvent goes to onEvent, and
 * RecorderEvent is open so specific events can subclass it.
 */
package com.zenmebex.internal

/**
 * The camera recorder's events as MediaSetReference hands them on (written from its calls): a listener told of each
 * event. Which events the recorder has is in no file of the first commit.
 */
class RecorderEvents {
    interface Listener {
        fun onEvent(event: RecorderEvent)
    }
}

/** An event of the camera recorder; no file reads its members, and none are written. */
open class RecorderEvent
