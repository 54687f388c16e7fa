/*
 * Forwards each gold alloy sell price string unchanged into the home view model.
 */
package com.pelnetra.gold_price_tv.presentation.ui.home

import kotlinx.coroutines.flow.FlowCollector

internal class GoldAlloySellPriceCollector(private val viewModel: HomeViewModel) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        viewModel._goldAlloySellPrice.emit(value)
    }

}
