package callback

import com.zenmebex.liveness.sdk.exceptions.LivenessException

/** Receives the outcome of the SDK's initialisation (written from LivenessSdk.initialize). */
interface InitCallback<T> {
    fun onSuccess(result: T)

    fun onError(error: LivenessException)
}
