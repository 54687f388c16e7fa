/*
 * Holds selling and buying prices for gold rings, gold jewelry, gold alloy and silver, mapped by
 * Gson from snake_case JSON keys; it can serve as the data type of BaseResponse.
 */
package com.pelnetra.gold_price_tv.entities

import com.google.gson.annotations.SerializedName

data class JewelryStoreDataEntity(
    @SerializedName("gold_ring_selling_price")
    val goldRingSellingPrice: Long?,

    @SerializedName("gold_ring_buying_price")
    val goldRingBuyingPrice: Long?,

    @SerializedName("gold_jewelry_selling_price")
    val goldJewelrySellingPrice: Long?,

    @SerializedName("gold_jewelry_buying_price")
    val goldJewelryBuyingPrice: Long?,

    @SerializedName("gold_alloy_selling_price")
    val goldAlloySellingPrice: Long?,

    @SerializedName("gold_alloy_buying_price")
    val goldAlloyBuyingPrice: Long?,

    @SerializedName("silver_selling_price")
    val silverSellingPrice: Long?,

    @SerializedName("silver_buying_price")
    val silverBuyingPrice: Long?
)
