/*
 * The host part of the README's start command, not a test: Robolectric launches the real
 * MainActivity, with a VIEW link when -Dlink is given, carries out the -Dsteps separated by ';'
 * ("click:TEXT", "type:LABEL=VALUE", or "link:URL", a link sent to the running activity), and after
 * the launch and each step prints the texts on screen and the address the visible web view loaded.
 */
package com.example

import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartApp {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun start() {
        val controller = Robolectric.buildActivity(MainActivity::class.java, shopIntent(System.getProperty("link"))).setup()
        show("launch", controller.get())
        for (step in System.getProperty("steps").orEmpty().split(';').filter { it.isNotBlank() }) {
            val (action, arg) = step.split(':', limit = 2)
            when (action.trim()) {
                "click" -> compose.onAllNodes(hasText(arg) or hasContentDescription(arg)).onFirst().performClick()
                "type" -> arg.split('=', limit = 2).let { (label, value) ->
                    compose.onNode(hasSetTextAction() and hasText(label)).performTextInput(value)
                }
                "link" -> controller.newIntent(shopIntent(arg))
                else -> error("unknown step $step")
            }
            show(step, controller.get())
        }
    }

    private fun show(step: String, activity: MainActivity) {
        // Room answers on its own threads: give them time, then let the UI catch up.
        repeat(4) {
            compose.waitForIdle()
            Thread.sleep(250)
        }
        compose.waitForIdle()
        println("== after $step")
        compose.onAllNodes(isRoot()).fetchSemanticsNodes().forEach { println("screen: " + texts(it).joinToString(" | ")) }
        println("web view: " + (shownUrl(activity) ?: "none"))
    }

    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() +
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.let { "[$it]" }) +
            node.children.flatMap(::texts)
}
