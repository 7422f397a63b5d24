/*
 * Event value carrying a single GifPackage; equality follows that package.
 */
package com.calnolix.foolkeyboard.event

import com.calnolix.foolkeyboard.model.GifPackage

data class InstallGifPackagesChangedEvent(val gifPackage: GifPackage)
