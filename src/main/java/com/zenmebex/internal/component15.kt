/*
 * Shows the liveness SDK's status log in a scrolling text view and lets the user clear it.
 * onCreate inflates ResultViewHolder and fills the text from the status listener's log. It then
 * posts scrollToBottom one millisecond later on the main looper, so the scroll runs after onCreate
 * returns rather than on a view that is not yet laid out. The button calls resetStatus, which
 * calls AnalysisRequest on the listener and then replaces the text with what StringDecryptor
 * returns.
 */
package com.zenmebex.internal

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import app.security.StringDecryptor
import app.liveness2.LivenessSdk
import android.app.Activity

class component15 : Activity() {
    
    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ResultViewHolder.inflate(layoutInflater)
        setContentView(binding.root)
        
        binding.textView.text = LivenessSdk.getStatusListener().getLogText()

        Handler(Looper.getMainLooper()).postDelayed({
            scrollToBottom(binding)
        }, 1)

        binding.button.setOnClickListener { view ->
            resetStatus(view, binding)
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
    }

    companion object {

        @JvmStatic
        internal fun scrollToBottom(binding: ResultViewHolder) {
            val scrollView = binding.scrollView
            scrollView.scrollTo(0, scrollView.height)
        }

        private fun resetStatus(view: View, binding: ResultViewHolder) {
            val constantValue = StringDecryptor.decrypt("")

            LivenessSdk.getStatusListener().AnalysisRequest()
            binding.textView.setText(constantValue)
        }
    }
}
