/*
 * A gif package record that is compared and hashed by id alone, so packages with the same id but
 * different keywords count as equal.
 */
package com.calnolix.foolkeyboard.model

data class GifPackage(
    val id: Int,
    val name: String,
    val keywords: List<String>,
    val modifiedDate: Long,
    val meta: Int
) {
    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return super.equals(other)
        }

        if (javaClass != other.javaClass)
            return false

        other as GifPackage
        return id == other.id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    fun isSpecial(): Boolean {
        // Only meta values 0 and 1 count as special; any other value, such as 2, does not.
        return meta == 0 || meta == 1
    }
}
