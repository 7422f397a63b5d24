/*
 * Gson maps both nullable fields to the JSON keys random_id and keyword.
 */
package com.calnolix.foolkeyboard.ime.model

import com.google.gson.annotations.SerializedName

data class GifRequest(
    @SerializedName("random_id") val randomId: String?,
    @SerializedName("keyword") val keyword: String?
)
