/*
 * Holds the settings screen's state: whether a remote source is used, a text size number, and buy
 * and sell prices for pure gold, jewelry gold, gold alloy and silver. On creation it starts one
 * coroutine per setting that follows the value stored through DataStoreManager and copies each
 * emission into the matching MutableStateFlow, while the UI reads the read-only StateFlow views.
 * The setter methods change only these in-memory flows and never write to the store, so a later
 * emission from a stored flow replaces what a setter put there. setAll passes all ten values at
 * once to SettingViewModelSetAllClosure, which runs as the block of one launched coroutine.
 */
package com.pelnetra.gold_price_tv.presentation.ui.setting

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelnetra.gold_price_tv.data.DataStoreManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class SettingViewModel : ViewModel() {
    // App Settings
    internal val _isUseRemote = MutableStateFlow(true)
    val isUseRemote: StateFlow<Boolean> = _isUseRemote.asStateFlow()

    // Text Settings
    internal val _textSize = MutableStateFlow(0)
    val textSize: StateFlow<Int> = _textSize.asStateFlow()

    // Prices
    internal val _pureGoldBuyPrice = MutableStateFlow("")
    val pureGoldBuyPrice: StateFlow<String> = _pureGoldBuyPrice.asStateFlow()

    internal val _pureGoldSellPrice = MutableStateFlow("")
    val pureGoldSellPrice: StateFlow<String> = _pureGoldSellPrice.asStateFlow()

    internal val _jewelryGoldBuyPrice = MutableStateFlow("")
    val jewelryGoldBuyPrice: StateFlow<String> = _jewelryGoldBuyPrice.asStateFlow()

    internal val _jewelryGoldSellPrice = MutableStateFlow("")
    val jewelryGoldSellPrice: StateFlow<String> = _jewelryGoldSellPrice.asStateFlow()

    internal val _goldAlloyBuyPrice = MutableStateFlow("")
    val goldAlloyBuyPrice: StateFlow<String> = _goldAlloyBuyPrice.asStateFlow()

    internal val _goldAlloySellPrice = MutableStateFlow("")
    val goldAlloySellPrice: StateFlow<String> = _goldAlloySellPrice.asStateFlow()

    internal val _silverBuyPrice = MutableStateFlow("")
    val silverBuyPrice: StateFlow<String> = _silverBuyPrice.asStateFlow()

    internal val _silverSellPrice = MutableStateFlow("")
    val silverSellPrice: StateFlow<String> = _silverSellPrice.asStateFlow()

    init {
        // Each key needs its own coroutine because collect suspends for as long as the stored flow
        // keeps emitting, so a single loop would never reach the next key. If getIntValue returns
        // null, the safe call skips collect and the default 0 remains.
        viewModelScope.launch {
            DataStoreManager.getIntValue(DataStoreManager.TEXT_SIZE)?.collect { textSize ->
                _textSize.emit(textSize)
            }
        }
        viewModelScope.launch {
            DataStoreManager.getStringValue(DataStoreManager.SELL_PURE_GOLD)?.collect { price ->
                _pureGoldSellPrice.emit(price)
            }
        }
        viewModelScope.launch {
            DataStoreManager.getStringValue(DataStoreManager.BUY_PURE_GOLD)?.collect { price ->
                _pureGoldBuyPrice.emit(price)
            }
        }

        viewModelScope.launch {
            DataStoreManager.getStringValue(DataStoreManager.SELL_JEWELRY_GOLD)?.collect { price ->
                _jewelryGoldSellPrice.emit(price)
            }
        }

        viewModelScope.launch {
            DataStoreManager.getStringValue(DataStoreManager.BUY_JEWELRY_GOLD)?.collect { price ->
                _jewelryGoldBuyPrice.emit(price)
            }
        }

        viewModelScope.launch {
            DataStoreManager.getStringValue(DataStoreManager.SELL_GOLD_ALLOY)?.collect { price ->
                _goldAlloySellPrice.emit(price)
            }
        }

        viewModelScope.launch {
            DataStoreManager.getStringValue(DataStoreManager.BUY_GOLD_ALLOY)?.collect { price ->
                _goldAlloyBuyPrice.emit(price)
            }
        }

        viewModelScope.launch {
            DataStoreManager.getStringValue(DataStoreManager.SELL_SILVER)?.collect { price ->
                _silverSellPrice.emit(price)
            }
        }

        viewModelScope.launch {
            DataStoreManager.getStringValue(DataStoreManager.BUY_SILVER)?.collect { price ->
                _silverBuyPrice.emit(price)
            }
        }

        // Same pattern for the boolean; every collector here stops when viewModelScope is
        // cancelled as the ViewModel is cleared.
        viewModelScope.launch {
            DataStoreManager.getBooleanValue(DataStoreManager.IS_USE_REMOTE)?.collect { isUseRemote ->
                _isUseRemote.emit(isUseRemote)
            }
        }
    }

    /**
     * If value equals the current one, StateFlow drops it and collectors see no new emission.
     */
    fun setIsUseRemote(value: Boolean) {
        viewModelScope.launch {
            _isUseRemote.emit(value)
        }
    }

    /**
     * Reads the current value when the coroutine runs and adds one with no upper bound, so 3
     * becomes 4.
     */
    fun increaseSize() {
        viewModelScope.launch {
            _textSize.emit(textSize.value + 1)
        }
    }

    /**
     * There is no lower limit: from the default 0, one call yields -1.
     */
    fun decreaseSize() {
        viewModelScope.launch {
            _textSize.emit(textSize.value - 1)
        }
    }

    /**
     * Like the other price setters, this accepts any string, including empty or non-numeric text,
     * with no checks.
     */
    fun setPureGoldBuyPrice(value: String) {
        viewModelScope.launch {
            _pureGoldBuyPrice.emit(value)
        }
    }

    fun setPureGoldSellPrice(value: String) {
        viewModelScope.launch {
            _pureGoldSellPrice.emit(value)
        }
    }

    fun setJewelryGoldBuyPrice(value: String) {
        viewModelScope.launch {
            _jewelryGoldBuyPrice.emit(value)
        }
    }

    fun setJewelryGoldSellPrice(value: String) {
        viewModelScope.launch {
            _jewelryGoldSellPrice.emit(value)
        }
    }

    fun setGoldAlloyBuyPrice(value: String) {
        viewModelScope.launch {
            _goldAlloyBuyPrice.emit(value)
        }
    }

    fun setGoldAlloySellPrice(value: String) {
        viewModelScope.launch {
            _goldAlloySellPrice.emit(value)
        }
    }

    fun setSilverBuyPrice(value: String) {
        viewModelScope.launch {
            _silverBuyPrice.emit(value)
        }
    }

    fun setSilverSellPrice(value: String) {
        viewModelScope.launch {
            _silverSellPrice.emit(value)
        }
    }

    fun setAll(
        isUseRemote: Boolean,
        pureGoldBuyPrice: String,
        pureGoldSellPrice: String,
        jewelryGoldBuyPrice: String,
        jewelryGoldSellPrice: String,
        goldAlloyBuyPrice: String,
        goldAlloySellPrice: String,
        silverBuyPrice: String,
        silverSellPrice: String,
        textSize: Int
    ) {
        // All ten arguments are evaluated now and handed to the SettingViewModelSetAllClosure
        // constructor; that instance is the suspend block of one coroutine in viewModelScope.
        viewModelScope.launch(
            block = SettingViewModelSetAllClosure(
                isUseRemote,
                pureGoldBuyPrice,
                pureGoldSellPrice,
                jewelryGoldBuyPrice,
                jewelryGoldSellPrice,
                goldAlloyBuyPrice,
                goldAlloySellPrice,
                silverBuyPrice,
                silverSellPrice,
                textSize
            )
        )
    }
}
