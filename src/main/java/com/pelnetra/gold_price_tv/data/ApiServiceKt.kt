@file:JvmName("ApiServiceKt")

package com.pelnetra.gold_price_tv.data

const val GET_STORE_DATA = "/get-store-data"

const val V1 = "/v1"

const val JEWELRY = "/jewelry"
