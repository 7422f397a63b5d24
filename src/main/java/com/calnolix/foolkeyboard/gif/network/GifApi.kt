/*
 * Declares the Retrofit GET call that loads the list of GIF packages.
 */
package com.calnolix.foolkeyboard.gif.network

import com.calnolix.foolkeyboard.model.GifPackage
import retrofit2.http.GET

interface GifApi {
    @GET("packages/gif/list")
    suspend fun packagesList(): List<GifPackage>
}
