/*
 * A package of cards referenced by id, with a price, a modification time and a version; equality
 * and hashing use only the id.
 */
package com.calnolix.foolkeyboard.model

import com.calnolix.foolkeyboard.DataManager

/**
 * id: id of action package.
 * name: name of action package.
 */
data class ActionPackage(
    val id: Int,
    val name: String,
    val cardIds: List<Int>,
    val price: Double,
    val modifiedDate: Long,
    val version: Int
) {
    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return super.equals(other)
        }

        if (javaClass != other.javaClass)
            return false

        other as ActionPackage
        // Two packages with the same id but different versions compare equal, so a set or map
        // keeps only one of them.
        return id == other.id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    fun isCustomPackage(): Boolean {
        return id >= DataManager.CustomPackageIdOffset
    }
}
