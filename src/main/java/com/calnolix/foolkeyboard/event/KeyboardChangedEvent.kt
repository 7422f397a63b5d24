/*
 * Event carrying a Keyboard together with a Boolean deleted flag.
 */
package com.calnolix.foolkeyboard.event

import com.calnolix.foolkeyboard.model.Keyboard

data class KeyboardChangedEvent(val keyboard: Keyboard, val deleted: Boolean)
