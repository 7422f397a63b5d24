/*
 * Data holder for a named card that refers to its actions by their ids.
 */
package com.calnolix.foolkeyboard.model

data class ActionCard(val id: Int, val name: String, val actionIds: List<Int>, val type: Int)
