/*
 * When invoked, stores one fixed String under one key, overwriting any earlier value. Its suspend
 * (MutablePreferences) -> Unit shape matches a DataStore edit block.
 */
package com.pelnetra.gold_price_tv.data

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

internal class DataStoreManagerSetStringValueClosure(
    private val key: Preferences.Key<String>,
    private val value: String,
) : suspend (MutablePreferences) -> Unit {

    override suspend operator fun invoke(preferences: MutablePreferences) {
        preferences[key] = value
    }
}
