/*
 * A cell that can run its playback step when asked.
 */
package com.calnolix.foolkeyboard.ime.view

interface ActionCell {
    fun play()
}
