/*
 * Maps ResultListener events onto a CheckCallback, with kind choosing the reporting style: kind 0
 * reports both outcomes as success(true) or a logged success(false), while other kinds send
 * failures to callback.error with the exception's message.
 */
package app.liveness

import app.layout.CheckCallback
import app.liveness2.ResultListener
import app.security.StringDecryptor
import com.zenmebex.liveness.sdk.exceptions.LivenessException
import mitt.NorthBank.LogHelper

internal class ResultCallback(private val callback: CheckCallback, private val kind: Int) : ResultListener {

    override fun onSuccess(result: Any?) {
        when (kind) {
            0 -> callback.success(true)
            // Kind 1 sends nothing to the callback on success.
            1 -> Unit
            else -> callback.success(StringDecryptor.decrypt("}y"))
        }
    }

    override fun onError(exception: LivenessException) {
        when (kind) {
            0 -> {
                val message = exception.message ?: StringDecryptor.decrypt("}y")
                LogHelper.log(StringDecryptor.decrypt("}sq{"), message)
                callback.success(false)
            }
            1 -> callback.error(null, StringDecryptor.decrypt("}sqz"), exception.message)
            else -> callback.error(null, StringDecryptor.decrypt("}sqz"), exception.message)
        }
    }
}
