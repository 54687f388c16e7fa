/*
 * Drives MainActivity through a Compose rule under Robolectric. One test checks that the clock
 * line ticks, and one that prices stored through DataStoreManager appear on the board with
 * thousands separators. A third checks that the settings screen, opened from the "Mua" node, saves
 * typed prices and the text size back to DataStoreManager. Stored values reach the UI
 * asynchronously, so each check waits on the screen text or on the store rather than reading it at
 * once.
 */
package com.pelnetra.gold_price_tv.presentation

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties.Text
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import com.pelnetra.gold_price_tv.data.DataStoreManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule
    val composeRule = createAndroidComposeRule<MainActivity>()

    /**
     * Stores the eight prices in the order setAll takes them, with remote mode and text size.
     * Passing fewer than eight prices throws an index error, and runBlocking makes the write
     * finish before the test continues.
     */
    private fun saved(vararg prices: String, isUseRemote: Boolean = false, textSize: Int = 42) = runBlocking {
        DataStoreManager.setAll(
            isUseRemote, prices[0], prices[1], prices[2], prices[3], prices[4], prices[5], prices[6], prices[7], textSize
        )
    }

    private fun waitForText(text: String) =
        composeRule.waitUntil(5_000) { composeRule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun startShowsTheTickingClock() {
        val clock = { composeRule.onNode(hasText("Ngày", substring = true)).fetchSemanticsNode().config[Text][0].text }
        val first = clock()
        assertTrue(first, Regex("Ngày \\d{2} Tháng \\d{2} Năm \\d{4} \\| \\d{2} : \\d{2} : \\d{2}").containsMatchIn(first))
        Thread.sleep(1_000)
        // A real one-second sleep plus idling the main looper by one second lets the clock's next
        // tick run, so its text must change.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertNotEquals(first, clock())
    }

    @Test
    fun boardFormatsStoredPricesAndLeavesOthersEmpty() {
        // The test expects "1234567" to show as "1,234,567" and "42.5" as "42", while "abc", ""
        // and "x1" show as empty text.
        saved("1234567", "7654321", "1000", "abc", "", "42.5", "x1", "12")
        waitForText("12") // the last price that setAll writes
        listOf("1,234,567", "7,654,321", "1,000", "42").forEach { composeRule.onNodeWithText(it).assertExists() }
        listOf("abc", "x1").forEach { composeRule.onNodeWithText(it).assertDoesNotExist() }
        // the header's corner and the three prices that are not numbers
        assertEquals(4, composeRule.onAllNodesWithText("", useUnmergedTree = true).fetchSemanticsNodes().size)
    }

    @Test
    fun settingsSaveWhatIsTypedAndTheBoardShowsIt() {
        saved("1", "2", "3", "4", "5", "6", "7", "8")
        composeRule.onNodeWithText("Mua").performClick()
        composeRule.waitUntil(5_000) {
            (1..8).all { composeRule.onAllNodes(hasSetTextAction() and hasText("$it")).fetchSemanticsNodes().isNotEmpty() }
        }
        waitForText("42")

        // Switching the toggle removes every text field, and the wait confirms that none with a
        // set-text action is left. Switching it back restores them, so the eight fields typed into
        // below exist again.
        composeRule.onNode(isToggleable()).performClick()
        composeRule.waitUntil { composeRule.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isEmpty() }
        composeRule.onNode(isToggleable()).performClick()

        composeRule.onNodeWithContentDescription("Increase text size").performClick()
        composeRule.onNodeWithContentDescription("Increase text size").performClick()
        // Two increases and one decrease take the text size from 42 to 43, the value polled below.
        composeRule.onNodeWithContentDescription("Decrease text size").performClick()
        val typed = listOf("1234567", "1234000", "2345000", "2300000", "3456000", "3400000", "45000", "44000")
        // Fields are filled by index, so the typed list must follow the same order as the keys
        // read back at the end.
        typed.forEachIndexed { i, price -> composeRule.onAllNodes(hasSetTextAction())[i].performTextReplacement(price) }
        composeRule.onNodeWithText("LƯU CÀI ĐẶT").performScrollTo().performClick()

        waitForText("44,000")
        listOf("1,234,567", "1,234,000", "2,345,000", "2,300,000", "3,456,000", "3,400,000", "45,000")
            .forEach { composeRule.onNodeWithText(it).assertExists() }
        // setAll writes the text size last
        composeRule.waitUntil(5_000) {
            composeRule.waitForIdle()
            // Runs pending UI work, then reads the stored text size, repeating until the save has
            // written 43.
            runBlocking { DataStoreManager.getIntValue(DataStoreManager.TEXT_SIZE)!!.first() } == 43
        }
        runBlocking {
            // The toggle was clicked twice, so remote mode ends where it started: false.
            assertEquals(false, DataStoreManager.getBooleanValue(DataStoreManager.IS_USE_REMOTE)!!.first())
            val keys = listOf(
                DataStoreManager.BUY_PURE_GOLD, DataStoreManager.SELL_PURE_GOLD,
                DataStoreManager.BUY_JEWELRY_GOLD, DataStoreManager.SELL_JEWELRY_GOLD,
                DataStoreManager.BUY_GOLD_ALLOY, DataStoreManager.SELL_GOLD_ALLOY,
                DataStoreManager.BUY_SILVER, DataStoreManager.SELL_SILVER
            )
            assertEquals(typed, keys.map { DataStoreManager.getStringValue(it)!!.first() })
        }
    }
}
