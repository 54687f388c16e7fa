/*
 * Relays each collected String unchanged into viewModel._silverSellPrice, suspending until that
 * emit returns.
 */
package com.pelnetra.gold_price_tv.presentation.ui.setting

import kotlinx.coroutines.flow.FlowCollector

internal class SilverSellPriceCollector(private val viewModel: SettingViewModel) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        viewModel._silverSellPrice.emit(value)
    }
}
