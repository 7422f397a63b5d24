/*
 * Pairs an optional action package with an optional gif package, and hashCode sums their id
 * hashes, so a null side adds 0 and swapping the two ids gives the same result.
 */
package com.calnolix.foolkeyboard.keyboard.model

import com.calnolix.foolkeyboard.model.ActionPackage
import com.calnolix.foolkeyboard.model.GifPackage

data class CombinedPackage(
    val actionPackage: ActionPackage?,
    val gifPackage: GifPackage?,
) {
    // Hash is built from the package ids only
    override fun hashCode(): Int {
        var result = 0
        actionPackage?.let { result += it.id.hashCode() }
        gifPackage?.let { result += it.id.hashCode() }
        return result
    }
}
