/*
 * Adapts a Preferences flow into an Int flow. Each collect runs the upstream through
 * IntValueFlowCollector, so every snapshot emits the key's value, or 42 if it was never set.
 */
package com.pelnetra.gold_price_tv.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IntValueFlow(
    private val upstream: Flow<Preferences>,
    private val key: Preferences.Key<Int>
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(IntValueFlowCollector(collector, key))
    }
}
