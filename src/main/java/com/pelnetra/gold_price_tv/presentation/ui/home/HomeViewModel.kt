/*
 * Keeps the state shown on the home screen: a clock string, a text size and sell/buy prices for
 * four metals, plus a remote flag, loading and error state. Every price and the text size are
 * copied from DataStoreManager flows into StateFlows. Prices reach the screen only through
 * DataStoreManager: socket payloads and refreshData results are written there, and the collectors
 * set up in init pick them up. All coroutines run in viewModelScope, and the socket is
 * disconnected in onCleared.
 */
package com.pelnetra.gold_price_tv.presentation.ui.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelnetra.gold_price_tv.BuildConfig
import com.pelnetra.gold_price_tv.data.DataStoreManager
import com.pelnetra.gold_price_tv.data.RemoteManager
import com.pelnetra.gold_price_tv.data.SocketClient
import com.pelnetra.gold_price_tv.data.SocketFactory
import io.socket.client.Socket
import java.net.ConnectException
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class HomeViewModel : ViewModel() {
    /**
     * Internal rather than private, so other code in the module, such as the collector handed this
     * view model in init, can write it.
     */
    internal val _isUseRemote = MutableStateFlow(false)
    val isUseRemote: StateFlow<Boolean> = _isUseRemote.asStateFlow()

    internal val _textSize = MutableStateFlow(0)
    val textSize: StateFlow<Int> = _textSize.asStateFlow()

    /**
     * Seeded at construction so the clock shows a value before the first tick.
     */
    private val _currentTime = MutableStateFlow(getFormattedDateTime())
    val currentTime: StateFlow<String> = _currentTime.asStateFlow()

    internal val _pureGoldSellPrice = MutableStateFlow("")
    val pureGoldSellPrice: StateFlow<String> = _pureGoldSellPrice.asStateFlow()

    internal val _pureGoldBuyPrice = MutableStateFlow("")
    val pureGoldBuyPrice: StateFlow<String> = _pureGoldBuyPrice.asStateFlow()

    internal val _jewelryGoldSellPrice = MutableStateFlow("")
    val jewelryGoldSellPrice: StateFlow<String> = _jewelryGoldSellPrice.asStateFlow()

    internal val _jewelryGoldBuyPrice = MutableStateFlow("")
    val jewelryGoldBuyPrice: StateFlow<String> = _jewelryGoldBuyPrice.asStateFlow()

    internal val _goldAlloySellPrice = MutableStateFlow("")
    val goldAlloySellPrice: StateFlow<String> = _goldAlloySellPrice.asStateFlow()

    internal val _goldAlloyBuyPrice = MutableStateFlow("")
    val goldAlloyBuyPrice: StateFlow<String> = _goldAlloyBuyPrice.asStateFlow()

    internal val _silverSellPrice = MutableStateFlow("")
    val silverSellPrice: StateFlow<String> = _silverSellPrice.asStateFlow()

    internal val _silverBuyPrice = MutableStateFlow("")
    val silverBuyPrice: StateFlow<String> = _silverBuyPrice.asStateFlow()

    internal val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    private val _errorMessage = MutableStateFlow("")
    val errorMessage: StateFlow<String> = _errorMessage.asStateFlow()

    /**
     * Although lazy, the socket is created during construction, because the client initializer on
     * the next line reads it.
     */
    private val socket: Socket by lazy {
        val config = SocketFactory.Config(BuildConfig.SOCKET_URL)
        SocketFactory.create(config)
    }

    private val client = SocketClient(socket, viewModelScope)

    init {
        // Refresh the displayed clock every second.
        viewModelScope.launch {
            // Runs until viewModelScope is cancelled when the view model is cleared.
            while (true) {
                _currentTime.emit(getFormattedDateTime())
                delay(1000L)
            }
        }

        viewModelScope.launch {
            // If DataStoreManager returns null instead of a flow, the safe call skips collection
            // and the size stays 0. Each price below likewise stays an empty string.
            DataStoreManager.getIntValue(DataStoreManager.TEXT_SIZE)
                ?.collect { newValue -> _textSize.emit(newValue) }
        }

        viewModelScope.launch {
            DataStoreManager.getStringValue(DataStoreManager.SELL_PURE_GOLD)
                ?.collect { newValue -> _pureGoldSellPrice.emit(newValue) }
        }

        viewModelScope.launch {
            DataStoreManager.getStringValue(DataStoreManager.BUY_PURE_GOLD)
                ?.collect { newValue -> _pureGoldBuyPrice.emit(newValue) }
        }

        viewModelScope.launch {
            DataStoreManager.getStringValue(DataStoreManager.SELL_JEWELRY_GOLD)
                ?.collect { newValue -> _jewelryGoldSellPrice.emit(newValue) }
        }

        viewModelScope.launch {
            DataStoreManager.getStringValue(DataStoreManager.BUY_JEWELRY_GOLD)
                ?.collect { newValue -> _jewelryGoldBuyPrice.emit(newValue) }
        }

        viewModelScope.launch {
            DataStoreManager.getStringValue(DataStoreManager.SELL_GOLD_ALLOY)
                ?.collect { newValue -> _goldAlloySellPrice.emit(newValue) }
        }

        viewModelScope.launch {
            DataStoreManager.getStringValue(DataStoreManager.BUY_GOLD_ALLOY)
                ?.collect { newValue -> _goldAlloyBuyPrice.emit(newValue) }
        }

        viewModelScope.launch {
            DataStoreManager.getStringValue(DataStoreManager.SELL_SILVER)
                ?.collect { newValue -> _silverSellPrice.emit(newValue) }
        }

        viewModelScope.launch {
            DataStoreManager.getStringValue(DataStoreManager.BUY_SILVER)
                ?.collect { newValue -> _silverBuyPrice.emit(newValue) }
        }

        viewModelScope.launch {
            // Only clears the error on CONNECTED. Other states leave any message in place.
            client.connection.collect { state ->
                if (state == SocketClient.ConnectionState.CONNECTED) {
                    _errorMessage.emit("")
                }
            }
        }

        viewModelScope.launch {
            // Receives the boolean values for the remote setting through a collector that gets
            // this view model.
            DataStoreManager.getBooleanValue(DataStoreManager.IS_USE_REMOTE)?.collect(UseRemoteCollector(this@HomeViewModel))
        }

        // Each pushed payload is written in its own coroutine, so the callback returns at once.
        // The display updates through the price collectors above.
        client.connect {
            viewModelScope.launch {
                DataStoreManager.updatePriceData(it)
            }
        }
    }

    /**
     * Produces "<weekday>, Ngày dd Tháng MM Năm yyyy | HH : mm : ss" with the weekday name in
     * Vietnamese and a 24-hour clock. The quoted words and separators are literals.
     */
    fun getFormattedDateTime(): String {
        val currentDateTime = LocalDateTime.now()
        val formatter = DateTimeFormatter.ofPattern(
            "EEEE, 'Ngày' dd 'Tháng' MM 'Năm' yyyy '|' HH ':' mm ':' ss",
            Locale("vi", "VN")
        )
        return currentDateTime.format(formatter)
    }

    fun refreshData() {
        viewModelScope.launch {
            _isLoading.emit(true)
            try {
                // A null RemoteManager instance or null data leaves the stored prices unchanged
                // and sets no error.
                val result = RemoteManager.instance?.getStoreData()?.data

                if (result != null) {
                    DataStoreManager.updatePriceData(result)
                }
            } catch (e: Exception) {
                // A connection failure gets a fixed message. Any other exception shows its own
                // message, or a fixed fallback when that is null.
                if (e is ConnectException) {
                    _errorMessage.emit("Không thể kết nối được với máy chủ")
                } else {
                    _errorMessage.emit(e.message ?: "Lỗi không xác định")
                }
            } finally {
                // Resets loading on success, on null data and on failure alike.
                _isLoading.emit(false)
            }
        }
    }

    fun clearErrorMessage() {
        // Clears the message shown to the user, as a connection in the CONNECTED state does.
        viewModelScope.launch {
            _errorMessage.emit("")
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Stops the socket connection. The loops and collectors end with viewModelScope.
        client.disconnect()
    }
}
