/*
 * Builds a DiffItemCallback for Int items from each value itself.
 */
package com.calnolix.foolkeyboard.pooledit.view

import com.calnolix.foolkeyboard.model.DiffItemCallback

class TimeDiffItemCallback : DiffItemCallback<Int>({ it })
