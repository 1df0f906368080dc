package app.liveness2

/** The extras of the capture screen's result intent (written from LivenessSdk.getIntentExtra). */
object IntentExtras {
    /** The key of the result text. */
    const val KEY_RESULT = "result"
}
