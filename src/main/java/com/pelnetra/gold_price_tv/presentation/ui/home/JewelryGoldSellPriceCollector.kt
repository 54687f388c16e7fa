/*
 * Forwards each jewelry gold sell price string unchanged into the home view model.
 */
package com.pelnetra.gold_price_tv.presentation.ui.home

import kotlinx.coroutines.flow.FlowCollector

internal class JewelryGoldSellPriceCollector(private val viewModel: HomeViewModel) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        viewModel._jewelryGoldSellPrice.emit(value)
    }

}
