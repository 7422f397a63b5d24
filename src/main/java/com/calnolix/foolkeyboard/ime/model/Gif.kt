/*
 * Holds one gif's id, url and title, as carried by GifResponse.
 */
package com.calnolix.foolkeyboard.ime.model

data class Gif(
    val id: String,
    val url: String,
    val title: String
)
