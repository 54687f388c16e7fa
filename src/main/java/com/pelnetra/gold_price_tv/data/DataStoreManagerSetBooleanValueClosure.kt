/*
 * When invoked, stores one fixed Boolean under one key, overwriting any earlier value. Its suspend
 * (MutablePreferences) -> Unit shape matches a DataStore edit block.
 */
package com.pelnetra.gold_price_tv.data

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

internal class DataStoreManagerSetBooleanValueClosure(
    private val key: Preferences.Key<Boolean>,
    private val value: Boolean,
) : suspend (MutablePreferences) -> Unit {

    override suspend operator fun invoke(preferences: MutablePreferences) {
        preferences[key] = value
    }
}
