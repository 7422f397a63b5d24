/*
 * Holds a keyboard's id, name, creation value and the id lists of its regular packages and its
 * optional gif packages.
 */
package com.calnolix.foolkeyboard.model

data class Keyboard(
    val id: Int,
    var name: String,
    val createAt: Double,
    var packages: List<Int>,
    var gifPackages: List<Int>?
) {
    fun getAllPackagesCount(): Int {
        // A null gif list counts as zero, so 3 packages and null gifs give 3.
        return packages.size + (gifPackages?.size ?: 0)
    }

    override fun toString(): String {
        return "Keyboard(" +
                "id=$id, " +
                "name=$name, " +
                "createAt=$createAt, " +
                "packages=$packages, " +
                "gifPackages=$gifPackages" +
                ")"
    }
}
