/*
 * Captures ten setting values when constructed and, when invoked as a suspending function, passes
 * them unchanged to DataStoreManager.setAll in one call.
 */
package com.pelnetra.gold_price_tv.presentation.ui.setting

import com.pelnetra.gold_price_tv.data.DataStoreManager
import kotlinx.coroutines.CoroutineScope

/**
 * Implementing the suspend function type directly lets an instance go wherever a suspending
 * CoroutineScope block is expected.
 */
internal class SettingViewModelSetAllClosure(
    private val isUseRemote: Boolean,
    private val pureGoldBuyPrice: String,
    private val pureGoldSellPrice: String,
    private val jewelryGoldBuyPrice: String,
    private val jewelryGoldSellPrice: String,
    private val goldAlloyBuyPrice: String,
    private val goldAlloySellPrice: String,
    private val silverBuyPrice: String,
    private val silverSellPrice: String,
    private val textSize: Int,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope parameter is ignored.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Arguments follow constructor order; the price parameters are all Strings, so a swapped
        // pair would still compile.
        DataStoreManager.setAll(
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
    }
}
