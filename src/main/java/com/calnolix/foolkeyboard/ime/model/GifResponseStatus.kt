/*
 * Status code and message shared by GifResponse and RandomIdResponse, read from snake_case JSON
 * keys.
 */
package com.calnolix.foolkeyboard.ime.model

import com.google.gson.annotations.SerializedName

data class GifResponseStatus(
    @SerializedName("status_code") val statusCode: Int,
    @SerializedName("status_msg") val statusMsg: String
)
