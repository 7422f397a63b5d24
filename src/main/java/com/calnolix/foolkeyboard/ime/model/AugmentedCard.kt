package com.calnolix.foolkeyboard.ime.model

import com.calnolix.foolkeyboard.model.ActionCard
import com.calnolix.foolkeyboard.model.ActionPackage

/**
 * Actual action card with its action package.
 */
data class AugmentedCard(
    val card: ActionCard,
    val actionPackage: ActionPackage
)
