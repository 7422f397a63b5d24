/*
 * Declares Retrofit GET calls, resolved against the client's base URL, for the package list, info
 * and version; each suspends, so callers need a coroutine.
 */
package com.calnolix.foolkeyboard.pool.network

import com.calnolix.foolkeyboard.model.ActionPackage
import com.calnolix.foolkeyboard.model.Info
import com.calnolix.foolkeyboard.model.Version
import retrofit2.http.GET

interface PackagesApi {

    @GET("packages/list")
    suspend fun packagesList(): List<ActionPackage>

    @GET("info")
    suspend fun getInfo(): Info

    @GET("version")
    suspend fun getVersion(): Version
}
