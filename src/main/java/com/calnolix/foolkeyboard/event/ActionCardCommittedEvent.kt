/*
 * Event pairing a possibly null ActionCard with a list of Actions; equality compares both.
 */
package com.calnolix.foolkeyboard.event

import com.calnolix.foolkeyboard.model.Action
import com.calnolix.foolkeyboard.model.ActionCard

data class ActionCardCommittedEvent(val card: ActionCard?,
                                    val actions: List<Action>)
