/*
 * Adapts a Preferences flow into a String flow. Each collect starts a fresh upstream collection
 * through StringValueFlowCollector, which yields one String per Preferences snapshot.
 */
package com.pelnetra.gold_price_tv.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StringValueFlow(
    private val upstream: Flow<Preferences>,
    private val key: Preferences.Key<String>
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(StringValueFlowCollector(collector, key))
    }
}
