/*
 * Relays each collected Boolean unchanged into viewModel._isUseRemote, suspending until that emit
 * returns.
 */
package com.pelnetra.gold_price_tv.presentation.ui.setting

import kotlinx.coroutines.flow.FlowCollector

internal class UseRemoteCollector(private val viewModel: SettingViewModel) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        viewModel._isUseRemote.emit(value)
    }
}
