/*
 * Configures one HTTP client and Retrofit instance for the build's base API address, from which
 * init creates the ApiService once.
 */
package com.pelnetra.gold_price_tv.data

import com.pelnetra.gold_price_tv.BuildConfig
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RemoteManager {
    /**
     * Null until init runs.
     */
    var instance: ApiService? = null

    /**
     * A zero read timeout means reads never time out, while connecting gives up after 10 seconds.
     */
    val client = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(0, TimeUnit.MILLISECONDS)
        .build()

    val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(BuildConfig.BASE_API_URL)
        .client(client)
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    fun init() {
        if (instance == null) {
            instance = retrofit.create(ApiService::class.java)
        }
    }
}
