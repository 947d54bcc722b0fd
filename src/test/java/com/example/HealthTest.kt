/*
 * Robolectric UI tests of the blood pressure tracker dialog, run through MainActivity. Before each
 * test the Health tab and the tracker button are clicked so the dialog is open; tests then type
 * readings into its fields and check the status line, the saved history with its averages, and
 * deleting.
 */
package com.example

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HealthTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Before
    fun openTracker() {
        compose.onNodeWithText("Health").performClick()
        compose.onNodeWithText("Blood Pressure Tracker").performClick()
    }

    @After
    fun tearDown() = closeDatabase()

    /**
     * hasSetTextAction keeps the match to editable fields, so a label shown elsewhere as plain
     * text does not match.
     */
    private fun field(label: String) = compose.onNode(hasSetTextAction() and hasText(label))

    private fun enter(systolic: String, diastolic: String) {
        // Replacement wipes what was there, so repeated calls in one test start from empty fields.
        field("Systolic").performTextReplacement(systolic)
        field("Diastolic").performTextReplacement(diastolic)
    }

    /**
     * Polls for up to 5000 ms until the text's presence matches present, and fails if it never
     * does.
     */
    private fun waitFor(text: String, present: Boolean = true) = compose.waitUntil(5000) {
        compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() == present
    }

    /**
     * Top edge in root coordinates; a smaller value sits higher on screen.
     */
    private fun top(text: String) = compose.onNodeWithText(text).fetchSemanticsNode().boundsInRoot.top

    @Test
    fun savedReadingsAreListedNewestFirstWithAveragesAndCanBeDeleted() {
        enter("150", "95")
        field("Pulse (bpm)").performTextInput("72")
        // 150 over 95 falls in High Stage 2.
        compose.onNodeWithText("Status: High Stage 2").assertIsDisplayed()
        compose.onNodeWithText("Save BP Record").performClick()
        waitFor("150/95 mmHg")
        compose.onNodeWithText("Pulse: 72 bpm").assertIsDisplayed()
        // With one reading the averages equal that reading.
        compose.onNodeWithText("Sys: 150 | Dia: 95").assertIsDisplayed()

        compose.onNodeWithText("Back").performClick()
        // Typed after the saved values, so this reading is right only if Save cleared the form.
        field("Systolic").performTextInput("118")
        field("Diastolic").performTextInput("76")
        field("Notes").performTextInput("after walk")
        compose.onNodeWithText("Save BP Record").performClick()
        waitFor("118/76 mmHg")
        // The newer reading is drawn above the older one.
        assertTrue(top("118/76 mmHg") < top("150/95 mmHg"))
        compose.onNodeWithText("after walk").assertIsDisplayed()
        // Averages of both: (150+118)/2 = 134 and (95+76)/2 = 85.5, shown as 85.
        compose.onNodeWithText("Sys: 134 | Dia: 85").assertIsDisplayed()

        // The first Delete belongs to the top card, the newer 118/76 reading.
        compose.onAllNodesWithContentDescription("Delete").onFirst().performClick()
        waitFor("118/76 mmHg", present = false)
        compose.onNodeWithText("150/95 mmHg").assertIsDisplayed()
    }

    @Test
    fun statusFollowsTheReadingRanges() {
        // The last pair expects 190 over 55 to read as a crisis despite the low diastolic.
        mapOf(
            ("118" to "76") to "Normal", ("125" to "75") to "Elevated", ("135" to "85") to "High Stage 1",
            ("150" to "95") to "High Stage 2", ("185" to "100") to "Hypertensive Crisis", ("85" to "55") to "Low Blood Pressure",
            ("190" to "55") to "Hypertensive Crisis"
        ).forEach { (reading, status) ->
            enter(reading.first, reading.second)
            compose.onNodeWithText("Status: $status").assertIsDisplayed()
        }
    }

    @Test
    fun wrongReadingShowsNoStatusAndIsNotSaved() {
        // An empty or zero value in either field must show no status and keep Save from leaving
        // the form.
        listOf("" to "80", "0" to "80", "120" to "0").forEach { (systolic, diastolic) ->
            enter(systolic, diastolic)
            assertTrue(compose.onAllNodesWithText("Status:", substring = true).fetchSemanticsNodes().isEmpty())
            compose.onNodeWithText("Save BP Record").performClick()
            compose.onNodeWithText("Add BP Record").assertIsDisplayed()
        }
        compose.onNodeWithText("History").performClick()
        // None of those attempts saved a record.
        compose.onNodeWithText("No records recorded.").assertIsDisplayed()
        compose.onNodeWithText("Back").performClick()
        compose.onNodeWithText("Close").performClick()
        // Close dismisses the dialog; the wait confirms the form is gone.
        waitFor("Add BP Record", present = false)
    }
}
