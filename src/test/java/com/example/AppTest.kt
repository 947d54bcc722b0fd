/*
 * Robolectric UI tests that start MainActivity and drive App through its bottom bar and incoming
 * links. Each test launches through launch, reads the address the shop web view shows with
 * shownUrl, and switches tabs with pick.
 */
package com.example

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun tearDown() {
        // deepLinkFlow outlives a single activity, so it is reset to keep one test's link from
        // showing up in the next.
        MainActivity.deepLinkFlow.value = null
        closeDatabase()
    }

    /**
     * setup drives the activity to resumed and visible, then Compose is given time to settle.
     */
    private fun launch(link: String? = null) =
        Robolectric.buildActivity(MainActivity::class.java, shopIntent(link)).setup().also { compose.waitForIdle() }

    private fun pick(label: String) {
        compose.onNodeWithText(label).performClick()
        compose.waitForIdle()
    }

    @Test
    fun startsOnShopHomeWithBottomBar() {
        val activity = launch().get()
        listOf("Home", "Checkout", "Health", "Profile").forEach { compose.onNodeWithText(it).assertIsDisplayed() }
        compose.onNodeWithText("Home").assertIsSelected()
        assertEquals("https://shop.example", shownUrl(activity))
    }

    @Test
    fun eachBarItemShowsItsScreen() {
        val activity = launch().get()
        pick("Checkout")
        assertEquals("https://shop.example/cart", shownUrl(activity))
        pick("Profile")
        assertEquals("https://shop.example/my-account", shownUrl(activity))
        pick("Health")
        compose.onNodeWithText("Blood Pressure Tracker").assertIsDisplayed()
        // Health shows no web view, so no address is reported.
        assertNull(shownUrl(activity))
        pick("Home")
        assertEquals("https://shop.example", shownUrl(activity))
    }

    @Test
    fun linkFromOutsideIsShownOnceInShopWebView() {
        val controller = launch("https://shop.example/product/42")
        assertEquals("https://shop.example/product/42", shownUrl(controller.get()))
        pick("Health")
        controller.newIntent(shopIntent("https://shop.example/product/7"))
        compose.waitForIdle()
        // A new link arriving while on Health switches back to Home.
        compose.onNodeWithText("Home").assertIsSelected()
        val webView = visibleWebView(controller.get().window.decorView)
        assertEquals("https://shop.example/product/7", shownUrl(controller.get()))
        // The same link again is not loaded again: the web view stays as it was.
        controller.newIntent(shopIntent("https://shop.example/product/7"))
        compose.waitForIdle()
        // Same instance: the repeated link is not loaded into a fresh web view.
        assertSame(webView, visibleWebView(controller.get().window.decorView))
        // Picking Home clears the link, so Home's own address comes back.
        pick("Home")
        assertEquals("https://shop.example", shownUrl(controller.get()))
    }
}
