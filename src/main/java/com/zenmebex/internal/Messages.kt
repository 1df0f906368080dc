/*
 * Shows one long-duration toast per call.
 */
package com.zenmebex.internal

import android.content.Context
import android.widget.Toast

/** Shows a message to the user (the app-signature check's): [text], or the string resource [resId]. */
class Messages {
    companion object {
        fun show(context: Context, resId: Int, text: CharSequence?) {
            // Non-null text wins; resId is looked up only when text is null.
            Toast.makeText(context, text ?: context.getText(resId), Toast.LENGTH_LONG).show()
        }
    }
}
