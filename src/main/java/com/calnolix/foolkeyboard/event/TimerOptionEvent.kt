/*
 * Event carrying an Int time value; no range check is applied here.
 */
package com.calnolix.foolkeyboard.event

data class TimerOptionEvent(val time: Int)
