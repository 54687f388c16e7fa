/*
 * Adapts a DataStore Preferences flow into a Boolean flow. Each collect starts a new upstream
 * collection and hands every Preferences snapshot to a BooleanValueFlowCollector built from the
 * downstream collector and key.
 */
package com.pelnetra.gold_price_tv.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BooleanValueFlow(
    private val upstream: Flow<Preferences>,
    private val key: Preferences.Key<Boolean>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(BooleanValueFlowCollector(collector, key))
    }
}
