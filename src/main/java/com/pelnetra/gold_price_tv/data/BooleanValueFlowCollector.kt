/*
 * Turns each preferences snapshot into one boolean setting's value and passes it to the wrapped
 * collector.
 */
package com.pelnetra.gold_price_tv.data

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class BooleanValueFlowCollector(
    private val collector: FlowCollector<Boolean>,
    private val key: Preferences.Key<Boolean>
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // An absent key reads as false.
        collector.emit(value[key] ?: false)
    }
}
