/*
 * Event value carrying one ActionCardEdit; equality and hashing follow that card.
 */
package com.calnolix.foolkeyboard.event

import com.calnolix.foolkeyboard.pooledit.model.ActionCardEdit

data class ActionCardEditDeletedEvent(val card: ActionCardEdit)
