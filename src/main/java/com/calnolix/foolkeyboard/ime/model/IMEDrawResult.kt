package com.calnolix.foolkeyboard.ime.model

/**
 * The output result of the IME.
 * Holds an augmented card and/or a found keyword to draw.
 */
data class IMEDrawResult(
    val card: AugmentedCard?,
    val keyword: GifKeyword?
)
