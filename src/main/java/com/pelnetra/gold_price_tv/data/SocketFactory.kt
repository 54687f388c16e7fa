/*
 * Builds Socket.IO sockets from a Config, sending traffic through the shared RemoteManager.client
 * and adding a bearer Authorization header fetched when the socket is created.
 */
package com.pelnetra.gold_price_tv.data

import io.socket.client.IO
import io.socket.client.Socket

object SocketFactory {

    data class Config(
        val baseUrl: String,
        val path: String = "/socket.io",
        val tokenProvider: (() -> String?)? = null,
        val connectTimeoutSec: Long = 10,
        val reconnection: Boolean = true,
        val reconnectionAttempts: Int = Int.MAX_VALUE,
        val reconnectionDelayMs: Long = 1000,
        val reconnectionDelayMaxMs: Long = 5000,
        val secure: Boolean = true
    )

    fun create(config: Config): Socket {
        val options = IO.Options().apply {
            callFactory = RemoteManager.client
            webSocketFactory = RemoteManager.client
            // forceNew gives each created socket its own manager, so sockets never share a
            // connection or reconnection state.
            this.forceNew = true
            this.reconnection = config.reconnection
            this.reconnectionAttempts = config.reconnectionAttempts
            this.reconnectionDelay = config.reconnectionDelayMs
            this.reconnectionDelayMax = config.reconnectionDelayMaxMs
            // Websocket is the only transport, so there is no HTTP long-polling fallback.
            this.transports = arrayOf("websocket")
            this.path = config.path
            this.secure = config.secure

            // Headers toàn cục (plug-in)
            val headers = mutableMapOf<String, List<String>>()
            // The token is read once per create call, so later token changes need a new socket; a
            // null provider or null token sends no Authorization header.
            config.tokenProvider?.invoke()?.let { token ->
                headers["Authorization"] = listOf("Bearer $token")
            }
            this.extraHeaders = headers
        }

        // Khởi tạo socket bình thường
        return IO.socket(config.baseUrl, options)
    }
}
