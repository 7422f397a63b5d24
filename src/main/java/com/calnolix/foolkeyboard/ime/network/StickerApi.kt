/*
 * Declares suspend Retrofit endpoints; the three POST calls under gif/ each send a GifRequest body
 * and parse the reply as a GifResponse.
 */
package com.calnolix.foolkeyboard.ime.network

import com.calnolix.foolkeyboard.ime.model.GifRequest
import com.calnolix.foolkeyboard.ime.model.GifResponse
import com.calnolix.foolkeyboard.ime.model.RandomIdResponse

import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

interface StickerApi {
    @GET
    suspend fun download(@Url url: String): ResponseBody

    @GET("gif/randomId")
    suspend fun fetchRandomId(): RandomIdResponse

    @POST("gif/trending")
    suspend fun trending(@Body req: GifRequest): GifResponse

    @POST("gif/search")
    suspend fun search(@Body req: GifRequest): GifResponse

    @POST("gif/random")
    suspend fun random(@Body req: GifRequest): GifResponse
}
