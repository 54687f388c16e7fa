/*
 * Declares a Retrofit GET endpoint at /v1/jewelry/get-store-data, built from the three path
 * constants, which returns jewelry store data wrapped in BaseResponse.
 */
package com.pelnetra.gold_price_tv.data

import com.pelnetra.gold_price_tv.entities.BaseResponse
import com.pelnetra.gold_price_tv.entities.JewelryStoreDataEntity
import retrofit2.http.GET

const val GET_STORE_DATA = "/get-store-data"

const val V1 = "/v1"

const val JEWELRY = "/jewelry"

interface ApiService {
    @GET("$V1$JEWELRY$GET_STORE_DATA")
    suspend fun getStoreData(): BaseResponse<JewelryStoreDataEntity>
}
