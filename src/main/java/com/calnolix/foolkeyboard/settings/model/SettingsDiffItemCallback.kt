/*
 * Builds a DiffItemCallback for SettingsOption items from each option's title.
 */
package com.calnolix.foolkeyboard.settings.model

import com.calnolix.foolkeyboard.model.DiffItemCallback

class SettingsDiffItemCallback : DiffItemCallback<SettingsOption>({ it.title })
