/*
 * Pairs a status with a gif that may be null, so readers must check it.
 */
package com.calnolix.foolkeyboard.ime.model

data class GifResponse(
    val base: GifResponseStatus,
    val gif: Gif?
)
