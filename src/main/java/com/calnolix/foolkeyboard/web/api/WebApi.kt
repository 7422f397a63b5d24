package com.calnolix.foolkeyboard.web.api

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.QueryMap

interface WebApi {
    /**
     * The body holds the signed object address under "url".
     */
    @GET("other/presign")
    fun presign(@QueryMap params: Map<String, String>): Call<MutableMap<String, Any>>
}
