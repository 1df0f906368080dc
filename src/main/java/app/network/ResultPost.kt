/*
 * Answers a Flutter result with a boolean; any kind other than 0, not only 1, answers false.
 */
package app.network

import io.flutter.plugin.common.MethodChannel

/**
 * Posted to the main thread with the outcome of a certificate check: [kind] 0 answers true (a
 * fingerprint matched), 1 answers false.
 */
class ResultPost(val result: MethodChannel.Result?, val kind: Int) : Runnable {
    override fun run() {
        result!!.success(kind == 0)
    }
}
