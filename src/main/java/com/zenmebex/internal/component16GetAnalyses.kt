/*
 * Keeps a login-screen view in step with a text field: after every edit, loginScreen.getAnalyses
 * becomes VISIBLE when the text is non-empty and GONE when it is null or empty.
 */
package com.zenmebex.internal

import android.text.Editable
import android.text.TextWatcher
import android.view.View

class `component16$getAnalyses`(private val loginScreen: login) : TextWatcher {
    
    override fun beforeTextChanged(sequence: CharSequence?, i: Int, i2: Int, i3: Int) {
    }

    override fun onTextChanged(sequence: CharSequence?, i: Int, i2: Int, i3: Int) {
    }

    override fun afterTextChanged(editable: Editable?) {
        val itemView = loginScreen.getAnalyses
        itemView.visibility = if (editable != null && editable.isNotEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }
}
