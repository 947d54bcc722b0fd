/*
 * Renders the shop's cart page by handing its address and the caller's modifier to the web view
 * composable.
 */
package com.example.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.example.ui.components.SukhimallWebView

@Composable
fun CheckoutScreen(modifier: Modifier = Modifier) {
    SukhimallWebView("https://shop.example/cart", modifier)
}
