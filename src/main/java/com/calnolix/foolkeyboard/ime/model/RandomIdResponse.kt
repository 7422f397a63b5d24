/*
 * Pairs the shared GifResponseStatus with a random_id string parsed from JSON.
 */
package com.calnolix.foolkeyboard.ime.model

import com.google.gson.annotations.SerializedName

data class RandomIdResponse(
    val base: GifResponseStatus,
    @SerializedName("random_id") val randomId: String
)
