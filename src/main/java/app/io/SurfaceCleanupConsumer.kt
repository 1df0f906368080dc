/*
 * Consumer whose accept either releases a Surface together with its SurfaceTexture (kind 0) or,
 * for any other kind, passes the stored activity and owner.e(activity) to callback.i0.
 */
package app.io

import android.app.Activity
import android.content.res.Configuration
import android.graphics.SurfaceTexture
import android.view.Surface
import androidx.core.util.Consumer
import B.E0_2
import V1.j_2

class SurfaceCleanupConsumer(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : Consumer<Any?> {

    override fun accept(input: Any?) {
        when (kind) {
            0 -> {
                val bundle = input as E0_2?
                (first as Surface).release()
                (second as SurfaceTexture).release()
            }

            else -> {
                val newConfig = input as Configuration?
                val owner = first as j_2
                val activity = second as Activity
                // Nothing happens while owner.e is null.
                val callback = owner.e
                if (callback != null) {
                    callback.i0(activity, owner.e(activity))
                }
            }
        }
    }
}
