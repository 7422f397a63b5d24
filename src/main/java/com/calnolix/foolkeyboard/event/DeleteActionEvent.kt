/*
 * Event value wrapping a single Action; equality compares that action.
 */
package com.calnolix.foolkeyboard.event

import com.calnolix.foolkeyboard.model.Action

data class DeleteActionEvent(val action: Action)
