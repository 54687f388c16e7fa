/*
 * Turns each socket connection state into the home view model's loading flag.
 */
package com.pelnetra.gold_price_tv.presentation.ui.home

import com.pelnetra.gold_price_tv.data.SocketClient
import kotlinx.coroutines.flow.FlowCollector

internal class ConnectionLoadingCollector(private val viewModel: HomeViewModel) : FlowCollector<SocketClient.ConnectionState> {

    override suspend fun emit(value: SocketClient.ConnectionState) {
        // True only for CONNECTING; every other state clears the flag.
        viewModel._isLoading.emit(value == SocketClient.ConnectionState.CONNECTING)
    }

}
