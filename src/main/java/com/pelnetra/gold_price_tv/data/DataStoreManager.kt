/*
 * Keeps the app's settings and the displayed metal prices in one Preferences DataStore, held by a
 * process-wide singleton. init must run before anything else. Until it does, the getters return
 * null and the setters return without writing. The getters wrap the store's data flow for one key.
 * The setters each run their own edit. updatePriceData and setAll are built on those setters and
 * write many keys one after another.
 */
package com.pelnetra.gold_price_tv.data

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.pelnetra.gold_price_tv.entities.JewelryStoreDataEntity
import kotlinx.coroutines.flow.Flow

object DataStoreManager {

    private const val DATASTORE_NAME = "com.pelnetra.gold_price_tv.DATA_STORE"

    /**
     * Stays null until init runs. Every other member checks it first.
     */
    private var dataStore: DataStore<Preferences>? = null

    /**
     * Only the first call builds the store. Later calls, even with a different context, are
     * ignored. This keeps one instance per process, because DataStore does not allow two active
     * instances on the same file.
     */
    fun init(context: Context) {
        if (dataStore == null)
            dataStore = PreferenceDataStoreFactory.create(
                produceFile = {
                    context.preferencesDataStoreFile(DATASTORE_NAME)
                }
            )
    }

    val IS_USE_REMOTE = booleanPreferencesKey("com.pelnetra.gold_price_tv.IS_USE_REMOTE")

    val TEXT_SIZE = intPreferencesKey("com.pelnetra.gold_price_tv.TEXT_SIZE")

    /**
     * Prices are kept as strings, with a sell key and a buy key for each metal.
     */
    val SELL_PURE_GOLD = stringPreferencesKey("com.pelnetra.gold_price_tv.SELL_PURE_GOLD")
    val BUY_PURE_GOLD = stringPreferencesKey("com.pelnetra.gold_price_tv.BUY_PURE_GOLD")

    val SELL_JEWELRY_GOLD = stringPreferencesKey("com.pelnetra.gold_price_tv.SELL_JEWELRY_GOLD")
    val BUY_JEWELRY_GOLD = stringPreferencesKey("com.pelnetra.gold_price_tv.BUY_JEWELRY_GOLD")

    val SELL_GOLD_ALLOY = stringPreferencesKey("com.pelnetra.gold_price_tv.SELL_GOLD_ALLOY")
    val BUY_GOLD_ALLOY = stringPreferencesKey("com.pelnetra.gold_price_tv.BUY_GOLD_ALLOY")

    val SELL_SILVER = stringPreferencesKey("com.pelnetra.gold_price_tv.SELL_SILVER")
    val BUY_SILVER = stringPreferencesKey("com.pelnetra.gold_price_tv.BUY_SILVER")

    /**
     * Returns null rather than an empty flow when init has not run, so callers must handle null.
     */
    fun getStringValue(key: Preferences.Key<String>): Flow<String>? {
        if (dataStore == null)
            return null

        return StringValueFlow(dataStore!!.data, key)
    }
    /**
     * Each call is a separate edit transaction, so writing several keys through it is not atomic.
     */
    suspend fun setStringValue(key: Preferences.Key<String>, value: String) {
        if (dataStore == null)
            return

        dataStore!!.edit {
            it[key] = value
        }
    }
    fun getBooleanValue(key: Preferences.Key<Boolean>): Flow<Boolean>? {
        if (dataStore == null)
            return null

        return BooleanValueFlow(dataStore!!.data, key)
    }

    suspend fun setBooleanValue(key: Preferences.Key<Boolean>, value: Boolean) {
        if (dataStore == null)
            return

        dataStore!!.edit {
            it[key] = value
        }
    }

    fun getIntValue(key: Preferences.Key<Int>): Flow<Int>? {
        if (dataStore == null)
            return null

        return IntValueFlow(dataStore!!.data, key)
    }

    suspend fun setIntValue(key: Preferences.Key<Int>, value: Int) {
        if (dataStore == null)
            return

        dataStore!!.edit {
            it[key] = value
        }
    }

    /**
     * The pure-gold keys receive the ring prices. Each value is converted with toString and
     * written in its own edit. Collectors can therefore briefly see some new prices next to old
     * ones.
     */
    suspend fun updatePriceData(data: JewelryStoreDataEntity) {
        setStringValue(BUY_PURE_GOLD, data.goldRingBuyingPrice.toString())
        setStringValue(SELL_PURE_GOLD, data.goldRingSellingPrice.toString())
        setStringValue(BUY_JEWELRY_GOLD, data.goldJewelryBuyingPrice.toString())
        setStringValue(SELL_JEWELRY_GOLD, data.goldJewelrySellingPrice.toString())
        setStringValue(BUY_GOLD_ALLOY, data.goldAlloyBuyingPrice.toString())
        setStringValue(SELL_GOLD_ALLOY, data.goldAlloySellingPrice.toString())
        setStringValue(BUY_SILVER, data.silverBuyingPrice.toString())
        setStringValue(SELL_SILVER, data.silverSellingPrice.toString())
    }

    /**
     * Writes ten values in sequence, each through its own suspending edit. If the coroutine is
     * cancelled partway, the values already written stay saved.
     */
    suspend fun setAll(
        isUseRemote: Boolean, buyPureGold: String,
        sellPureGold: String, buyJewelryGold: String,
        sellJewelryGold: String, buyGoldAlloy: String,
        sellGoldAlloy: String, buySilver: String,
        sellSilver: String, textSize: Int
    ) {
        setBooleanValue(IS_USE_REMOTE, isUseRemote)

        setStringValue(BUY_PURE_GOLD, buyPureGold)
        setStringValue(SELL_PURE_GOLD, sellPureGold)

        setStringValue(BUY_JEWELRY_GOLD, buyJewelryGold)
        setStringValue(SELL_JEWELRY_GOLD, sellJewelryGold)

        setStringValue(BUY_GOLD_ALLOY, buyGoldAlloy)
        setStringValue(SELL_GOLD_ALLOY, sellGoldAlloy)

        setStringValue(BUY_SILVER, buySilver)
        setStringValue(SELL_SILVER, sellSilver)

        setIntValue(TEXT_SIZE, textSize)
    }
}
