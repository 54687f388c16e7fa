/*
 * Emits the String stored under key for each Preferences snapshot. A snapshot without the key
 * emits "" instead of null.
 */
package com.pelnetra.gold_price_tv.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class StringValueFlowCollector(
    private val collector: FlowCollector<String>,
    private val key: Preferences.Key<String>
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        collector.emit(value[key] ?: "")
    }
}
