package com.pelnetra.gold_price_tv

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.pelnetra.gold_price_tv.presentation.MainActivity
import java.io.File
import java.net.URI
import java.time.Duration
import org.json.JSONObject
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import priceserver.PriceServer

// The start command (README), not a test: the TV, played by Robolectric, runs MainActivity against the stub price
// server for a fixed time, and the screen is saved as PNG files under target/.
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RunApp {
    @get:Rule
    val composeRule = createEmptyComposeRule()

    // the main looper runs on while the time passes
    private fun runFor(seconds: Int) = repeat(seconds * 10) {
        // The real sleep lets the socket and HTTP threads work. idleFor then moves the looper
        // clock by the same 100 ms. runFor(3) makes 30 such steps.
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        composeRule.waitForIdle()
    }

    private fun screenshot(scenario: ActivityScenario<MainActivity>, name: String) = scenario.onActivity {
        val view = it.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The path is relative, so target/ must already exist under the working directory. If it
        // does not, opening the stream throws.
        File("target/$name.png").outputStream().use { out -> bitmap.compress(Bitmap.CompressFormat.PNG, 100, out) }
        println("Saved target/$name.png")
    }

    @Test
    fun run() {
        // The one stub server answers both REST and socket.io. SOCKET_URL must therefore use this
        // same port for live prices to arrive.
        val server = PriceServer(URI(BuildConfig.BASE_API_URL).port).apply { start() }
        try {
            ActivityScenario.launch(MainActivity::class.java).use { scenario ->
                runFor(3)
                screenshot(scenario, "screen-start")
                // the shop's prices are posted to the server, which sends them to the TV
                server.setPrices(JSONObject(File("stubs/price-server/prices.json").readText()))
                runFor(3)
                screenshot(scenario, "screen-live-prices")
                // Clicking the "Mua" text opens the settings screen, as MainActivityTest also
                // relies on.
                composeRule.onNodeWithText("Mua").performClick()
                runFor(2)
                screenshot(scenario, "screen-settings")
            }
        } finally {
            // The server is stopped in finally so that a failed run still frees the port.
            server.stop()
        }
    }
}
