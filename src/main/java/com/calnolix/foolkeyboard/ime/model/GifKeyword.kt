package com.calnolix.foolkeyboard.ime.model

import com.calnolix.foolkeyboard.model.GifPackage

/**
 * Actual gif keyword referencing its gif package
 */
data class GifKeyword(
    val keyword: String,
    val gifPackage: GifPackage
)
