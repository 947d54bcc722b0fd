/*
 * Renders the shop's home page by handing its address and the caller's modifier to the web view
 * composable.
 */
package com.example.ui.screens

import com.example.ui.components.SukhimallWebView

@androidx.compose.runtime.Composable()
public fun HomeScreen(modifier: androidx.compose.ui.Modifier = androidx.compose.ui.Modifier.Companion) {
    SukhimallWebView("https://shop.example", modifier)
}
