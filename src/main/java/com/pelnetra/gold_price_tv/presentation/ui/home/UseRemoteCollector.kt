/*
 * Forwards each collected Boolean into the view model's use-remote state, then triggers a data
 * refresh when it is true.
 */
package com.pelnetra.gold_price_tv.presentation.ui.home

import kotlinx.coroutines.flow.FlowCollector

internal class UseRemoteCollector(private val viewModel: HomeViewModel) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        viewModel._isUseRemote.emit(value)

        // A false value only updates the state and triggers no refresh.
        if (value) {
            viewModel.refreshData()
        }
    }

}
