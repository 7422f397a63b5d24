/*
 * Event carrying an optional ActionPackage and an optional GifPackage; either or both may be null.
 */
package com.calnolix.foolkeyboard.event

import com.calnolix.foolkeyboard.model.ActionPackage
import com.calnolix.foolkeyboard.model.GifPackage

data class KeyboardSelectedActionPackageEvent(val actionPackage: ActionPackage?,
                                              val gifPackage: GifPackage?)
