/*
 * Sets a click listener that drops clicks arriving within a time window of the last accepted
 * click. The time of that click is kept in the view's tag.
 */
package com.calnolix.foolkeyboard.extension

import android.view.View

fun <T : View> T.singleClick(time: Long = 800, block: (T) -> Unit) {
    setOnClickListener {
        val currentTimeMillis = System.currentTimeMillis()
        // A dropped click does not reset the window. With the default of 800, a click 500 ms after
        // an accepted one is ignored.
        if (currentTimeMillis - lastClickTime > time) {
            lastClickTime = currentTimeMillis
            block(this)
        }
    }
}

/**
 * The first click reads 0 and always passes. Another setTag on this view with the same key would
 * overwrite the stored time.
 */
var <T : View> T.lastClickTime: Long
    get() = getTag(1766613352) as? Long ?: 0L
    set(value) = setTag(1766613352, value)
