/*
 * Event pairing an Action with an Int position; no range check is applied here.
 */
package com.calnolix.foolkeyboard.event

import com.calnolix.foolkeyboard.model.Action

data class PlayActionEvent(val action: Action, val position: Int)
