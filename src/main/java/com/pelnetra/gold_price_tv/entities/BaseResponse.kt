/*
 * Generic Gson envelope pairing the JSON "result" string with a "data" payload whose type T each
 * caller chooses.
 */
package com.pelnetra.gold_price_tv.entities

import com.google.gson.annotations.SerializedName

data class BaseResponse<T>(
    @SerializedName("result")
    val result: String,

    @SerializedName("data")
    val data: T
)
