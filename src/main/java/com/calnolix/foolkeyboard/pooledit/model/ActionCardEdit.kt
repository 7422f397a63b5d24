package com.calnolix.foolkeyboard.pooledit.model

import com.calnolix.foolkeyboard.model.Action

/**
 * Data representation of a mutable action card
 */
data class ActionCardEdit(val id: Int, val name: String, var actions: List<Action>)
