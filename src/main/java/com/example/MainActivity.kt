/*
 * Starts the Compose App and publishes the URI of any VIEW intent to deepLinkFlow, both at launch
 * and when an already running instance receives a new intent.
 */
package com.example

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import kotlinx.coroutines.flow.MutableStateFlow

class MainActivity : ComponentActivity() {
    companion object {
        /**
         * This value is shared across the whole process. As a StateFlow it keeps only the latest
         * link, and setting the same string again does not emit a second time.
         */
        val deepLinkFlow = MutableStateFlow<String?>(null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleIntent(intent)
        enableEdgeToEdge()
        setContent {
            App()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    private fun handleIntent(intent: Intent?) {
        if (intent?.action == Intent.ACTION_VIEW) {
            val data = intent.data
            if (data != null) {
                deepLinkFlow.value = data.toString()
            }
        }
    }
}
