/*
 * Event value carrying a single ActionPackage; equality follows that package.
 */
package com.calnolix.foolkeyboard.event

import com.calnolix.foolkeyboard.model.ActionPackage

data class InstallPackagesChangedEvent(val actionPackage: ActionPackage)
