/*
 * Event value wrapping a single Version; equality follows that version.
 */
package com.calnolix.foolkeyboard.event

import com.calnolix.foolkeyboard.model.Version

data class UpgradeEvent(val version: Version)
