/*
 * Retrofit endpoint that suspends until it returns the parsed tool list.
 */
package com.calnolix.foolkeyboard.tool.api

import com.calnolix.foolkeyboard.tool.model.Tool
import retrofit2.http.GET

interface ToolApi {
    @GET("academic/tool/list")
    suspend fun toolList(): List<Tool>
}
