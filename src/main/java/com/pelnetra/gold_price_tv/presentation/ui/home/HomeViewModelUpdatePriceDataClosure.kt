/*
 * Wraps one jewelry store data entity as a suspend block that passes it to the data store
 * manager's price update.
 */
package com.pelnetra.gold_price_tv.presentation.ui.home

import com.pelnetra.gold_price_tv.data.DataStoreManager
import com.pelnetra.gold_price_tv.entities.JewelryStoreDataEntity
import kotlinx.coroutines.CoroutineScope

internal class HomeViewModelUpdatePriceDataClosure(private val data: JewelryStoreDataEntity) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The scope argument is ignored, so the update runs in whichever coroutine invokes this
        // block.
        DataStoreManager.updatePriceData(data)
    }

}
