/*
 * Retrofit endpoints: configure suspends and returns AppConfigure, and s3 sends arbitrary query
 * parameters and returns a Call for a map.
 */
package com.calnolix.foolkeyboard.main.network

import com.calnolix.foolkeyboard.model.AppConfigure
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.QueryMap

interface MainApi {
    @GET("config")
    suspend fun configure() : AppConfigure

    @GET("other/s3")
    fun s3(@QueryMap params: Map<String, String>): Call<Map<String, Any>>
}
