/*
 * Enumerates the three status values that a package can take.
 */
package com.calnolix.foolkeyboard.model

enum class ActionPackageStatus {
    Installed,
    Upgrade,
    Normal,
}
