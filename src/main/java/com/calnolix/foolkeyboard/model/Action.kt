/*
 * Plain data holder for one action: an id, an integer type and its content.
 */
package com.calnolix.foolkeyboard.model

data class Action(val id: Int, val type: Int, val content: String)
