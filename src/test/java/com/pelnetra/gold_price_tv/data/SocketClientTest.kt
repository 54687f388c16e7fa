/*
 * Connects a SocketClient to a local PriceServer listening on the SOCKET_URL port, then
 * disconnects it, and checks that its connection flow reports CONNECTED and then DISCONNECTED.
 */
package com.pelnetra.gold_price_tv.data

import com.pelnetra.gold_price_tv.BuildConfig
import java.net.URI
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import priceserver.PriceServer

@RunWith(RobolectricTestRunner::class)
class SocketClientTest {
    @Test
    fun connectsToTheServerAndDisconnects() {
        val server = PriceServer(URI(BuildConfig.SOCKET_URL).port).apply { start() }
        try {
            val client = SocketClient(SocketFactory.create(SocketFactory.Config(BuildConfig.SOCKET_URL)), CoroutineScope(Dispatchers.Default))
            runBlocking {
                client.connect {}
                // first suspends until the flow emits the wanted state, and withTimeout fails the
                // test if that takes more than ten seconds.
                withTimeout(10_000) { client.connection.first { it == SocketClient.ConnectionState.CONNECTED } }
                client.disconnect()
                withTimeout(10_000) { client.connection.first { it == SocketClient.ConnectionState.DISCONNECTED } }
            }
        } finally {
            // Stopping the server in finally frees the port even when a wait times out.
            server.stop()
        }
    }
}
