/*
 * Shows a shop page in an Android WebView inside Compose.
 */
package com.example.ui.components

import android.annotation.SuppressLint
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

/**
 * A link from outside the app that the web view shows in place of its own address; null when
 * there is none.
 */
val LocalShopLink = compositionLocalOf<String?> { null }

@SuppressLint("SetJavaScriptEnabled")
@Composable
fun SukhimallWebView(url: String, modifier: Modifier = Modifier) {
    val address = LocalShopLink.current ?: url
    // A new address gets a new WebView, so each address is loaded once.
    key(address) {
        AndroidView(
            factory = { context ->
                WebView(context).apply {
                    settings.javaScriptEnabled = true
                    settings.domStorageEnabled = true
                    // Links open inside this view instead of in another app.
                    webViewClient = WebViewClient()
                    loadUrl(address)
                }
            },
            modifier = modifier.fillMaxSize()
        )
    }
}
