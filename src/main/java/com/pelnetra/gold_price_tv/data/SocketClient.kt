/*
 * Wraps a Socket.IO socket, tracking its connection status in a StateFlow and turning price-update
 * events into JewelryStoreDataEntity objects for a caller-supplied callback. connect registers
 * listeners, marks the state CONNECTING, then opens the socket. Each state change is emitted from
 * a coroutine launched in the given scope. disconnect removes every listener before closing, so it
 * sets DISCONNECTED itself.
 */
package com.pelnetra.gold_price_tv.data

import com.pelnetra.gold_price_tv.entities.JewelryStoreDataEntity
import io.socket.client.Socket
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.json.JSONObject

class SocketClient(private val socket: Socket, private val scope: CoroutineScope) {
    enum class ConnectionState {
        CONNECTING,
        CONNECTED,
        DISCONNECTED;

        companion object {
            // Connection errors are reported as a plain disconnect.
            fun ERROR(any: Any?): ConnectionState = DISCONNECTED
        }
    }

    /**
     * Starts as DISCONNECTED. Only this class writes to it, and outside readers get the read-only
     * connection view.
     */
    private val _connection = MutableStateFlow<ConnectionState>(ConnectionState.DISCONNECTED)
    val connection = _connection.asStateFlow()

    companion object {
        const val UPDATE_JEWELRY_STORE_DATA = "update.jewelry.store.data"
    }

    fun connect(
        onJewelryStoreDataUpdate: (JewelryStoreDataEntity) -> Unit,
    ) {
        // An already connected socket keeps its earlier listeners, so a new callback passed here
        // is never registered.
        if (socket.connected()) return

        socket
            .on(Socket.EVENT_CONNECT) { scope.launch { _connection.emit(ConnectionState.CONNECTED) } }
            .on(Socket.EVENT_DISCONNECT) { scope.launch { _connection.emit(ConnectionState.DISCONNECTED) } }
            .on(Socket.EVENT_CONNECT_ERROR) { args ->
                scope.launch { _connection.emit(ConnectionState.ERROR(args.firstOrNull())) }
            }
            .on(UPDATE_JEWELRY_STORE_DATA) { args ->
                val data = args.firstOrNull() as? JSONObject
                // A missing payload, or one that is not a JSONObject, is dropped without any
                // callback.
                if (data != null) {
                    // getLong throws JSONException if any of the eight keys is absent or not
                    // numeric, so a partial payload never reaches the callback.
                    val jewelryData = JewelryStoreDataEntity(
                        goldRingSellingPrice = data.getLong("gold_ring_selling_price"),
                        goldRingBuyingPrice = data.getLong("gold_ring_buying_price"),
                        goldJewelrySellingPrice = data.getLong("gold_jewelry_selling_price"),
                        goldJewelryBuyingPrice = data.getLong("gold_jewelry_buying_price"),
                        goldAlloySellingPrice = data.getLong("gold_alloy_selling_price"),
                        goldAlloyBuyingPrice = data.getLong("gold_alloy_buying_price"),
                        silverSellingPrice = data.getLong("silver_selling_price"),
                        silverBuyingPrice = data.getLong("silver_buying_price"),
                    )

                    onJewelryStoreDataUpdate(jewelryData)
                }
            }

        scope.launch { _connection.emit(ConnectionState.CONNECTING) }

        socket.connect()
    }

    fun disconnect() {
        // off() also removes the disconnect listener, which is why DISCONNECTED is emitted
        // explicitly below.
        socket.off()
        socket.disconnect()

        scope.launch { _connection.emit(ConnectionState.DISCONNECTED) }
    }
}
