/*
 * Treats two combined packages as one row only when they are equal.
 */
package com.calnolix.foolkeyboard.keyboard.model

import com.calnolix.foolkeyboard.model.DiffItemCallback

class CombinedPackageDiffItemCallback : DiffItemCallback<CombinedPackage>({ it })
