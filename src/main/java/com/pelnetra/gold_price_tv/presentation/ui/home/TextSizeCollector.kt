/*
 * Forwards each text size value unchanged into the home view model's text size flow.
 */
package com.pelnetra.gold_price_tv.presentation.ui.home

import kotlinx.coroutines.flow.FlowCollector

internal class TextSizeCollector(private val viewModel: HomeViewModel) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        viewModel._textSize.emit(value)
    }

}
