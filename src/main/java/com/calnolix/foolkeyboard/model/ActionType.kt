/*
 * Maps each action kind to a fixed integer held in raw.
 */
package com.calnolix.foolkeyboard.model

enum class ActionType(val raw: Int) {
    Text(0),
    Delay(1);
}
