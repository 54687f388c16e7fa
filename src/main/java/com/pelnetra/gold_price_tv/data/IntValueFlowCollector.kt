package com.pelnetra.gold_price_tv.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class IntValueFlowCollector(
    private val collector: FlowCollector<Int>,
    private val key: Preferences.Key<Int>
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // 42 is the fallback when the key has never been written
        collector.emit(value[key] ?: 42)
    }
}
