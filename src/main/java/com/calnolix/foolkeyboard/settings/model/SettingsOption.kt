/*
 * One settings row: a title string id (-1 marks the install row) and an optional switch key.
 */
package com.calnolix.foolkeyboard.settings.model

data class SettingsOption(
    val title: Int,
    val optionKey: String?
)
