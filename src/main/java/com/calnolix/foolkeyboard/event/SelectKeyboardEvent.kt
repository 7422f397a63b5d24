/*
 * Event carrying a Keyboard that may be null.
 */
package com.calnolix.foolkeyboard.event

import com.calnolix.foolkeyboard.model.Keyboard

data class SelectKeyboardEvent(val keyboard: Keyboard?)
