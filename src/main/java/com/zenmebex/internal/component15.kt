package com.zenmebex.internal

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import app.security.StringDecryptor
import app.liveness2.LivenessSdk
import ui.BaseActivity

class component15 : BaseActivity() {
    
    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = isLoggedIn.inflate(layoutInflater)
        setContentView(binding.root)
        
        binding.textView.text = LivenessSdk.getStatusListener().getLogText()

        Handler(Looper.getMainLooper()).postDelayed({
            scrollToBottom(binding)
        }, 1)

        binding.getMediaSet.setOnClickListener { view ->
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

        private fun scrollToBottom(binding: isLoggedIn) {
            val scrollView = binding.setAnalyses
            scrollView.scrollTo(0, scrollView.height)
        }

        private fun resetStatus(view: View, binding: isLoggedIn) {
            val constantValue = StringDecryptor.decrypt("")

            LivenessSdk.getStatusListener().AnalysisRequest()
            binding.textView.setText(constantValue)
        }
    }
}
