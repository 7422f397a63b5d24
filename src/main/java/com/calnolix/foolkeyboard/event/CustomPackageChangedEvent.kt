/*
 * Event carrying an ActionPackage and a Boolean deleted flag.
 */
package com.calnolix.foolkeyboard.event

import com.calnolix.foolkeyboard.model.ActionPackage

data class CustomPackageChangedEvent(val custom: ActionPackage,
                                     val deleted: Boolean)
