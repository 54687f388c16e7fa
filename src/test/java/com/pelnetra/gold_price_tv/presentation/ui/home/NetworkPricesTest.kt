/*
 * Launches MainActivity with settings stored through DataStoreManager and checks the network
 * paths. In remote mode it expects a loading indicator and then the PriceServer's prices, and an
 * error message when no server or an HTTP error answers. In local mode it expects prices posted to
 * the server to appear live. Each server binds the BASE_API_URL port and is stopped in finally, so
 * the next test can bind it.
 */
package com.pelnetra.gold_price_tv.presentation.ui.home

import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.pelnetra.gold_price_tv.BuildConfig
import com.pelnetra.gold_price_tv.data.DataStoreManager
import com.pelnetra.gold_price_tv.presentation.MainActivity
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URI
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import priceserver.PriceServer

@RunWith(RobolectricTestRunner::class)
class NetworkPricesTest {
    @get:Rule
    val composeRule = createEmptyComposeRule()

    private val port = URI(BuildConfig.BASE_API_URL).port

    // the TV starts with these settings stored
    private fun launch(isUseRemote: Boolean): ActivityScenario<MainActivity> {
        DataStoreManager.init(ApplicationProvider.getApplicationContext())
        // Empty prices and text size 42 clear the board, so any price text waited for must come
        // from the network.
        runBlocking { DataStoreManager.setAll(isUseRemote, "", "", "", "", "", "", "", "", 42) }
        return ActivityScenario.launch(MainActivity::class.java)
    }

    private fun waitForText(text: String, substring: Boolean = false) = composeRule.waitUntil(10_000) {
        composeRule.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun networkModeShowsTheServersPricesWithTheOverlayWhileLoading() {
        val server = PriceServer(port).apply { start() }
        // With the Compose clock held and advanced one frame per poll, the short loading state
        // stays on screen long enough for the indeterminate progress node to be found.
        composeRule.mainClock.autoAdvance = false
        try {
            launch(isUseRemote = true).use {
                composeRule.waitUntil(10_000) {
                    composeRule.mainClock.advanceTimeByFrame()
                    composeRule.onAllNodes(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate))
                        .fetchSemanticsNodes().isNotEmpty()
                }
                composeRule.mainClock.autoAdvance = true
                // Expected values from the stub server's prices file, shown with thousands
                // separators.
                waitForText("8,350,000")
                waitForText("92,000")
            }
        } finally {
            server.stop()
        }
    }

    @Test
    fun failedRefreshShowsWhatWentWrong() {
        // Nothing listens on the port yet, so the request fails and the board shows the
        // cannot-connect message.
        launch(isUseRemote = true).use { waitForText("Không thể kết nối được với máy chủ") }

        // a server that answers, but with an HTTP error
        val other = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply { start() }
        try {
            // The bare HttpServer has no handler for the price path, so it answers 404 and the
            // shown message contains "HTTP 404".
            launch(isUseRemote = true).use { waitForText("HTTP 404", substring = true) }
        } finally {
            other.stop(0)
        }
    }

    @Test
    fun pricesPostedToTheServerShowLive() {
        val server = PriceServer(port).apply { start() }
        try {
            launch(isUseRemote = false).use {
                // the post reaches the sockets connected at that moment
                composeRule.waitUntil(10_000) {
                    // The post is repeated on every poll because only sockets connected at that
                    // moment receive the broadcast, and the app may not have connected yet.
                    server.setPrices(JSONObject().put("silver_buying_price", 93500))
                    composeRule.onAllNodesWithText("93,500").fetchSemanticsNodes().isNotEmpty()
                }
            }
        } finally {
            server.stop()
        }
    }
}
