/*
 * Converts between dp and px for Int and Float values, and scales a point unit to dp by a fixed
 * factor. The dp getters divide by the system display density, while the px getters use
 * TypedValue.applyDimension with the app context's metrics from Global.appCtx. Int results are
 * truncated toward zero.
 */
package com.calnolix.foolkeyboard.extension

import android.content.res.Resources
import android.util.TypedValue
import com.calnolix.foolkeyboard.Global

// dp, px conversion
// dp, px, float
val Int.dp
    get(): Int {
        val scale = Resources.getSystem().displayMetrics.density
        // At density 3.0, 100 px gives 33.33, which truncates to 33.
        return (this / scale).toInt()
    }

val Int.px
    get(): Int {
        val density = Global.appCtx.resources.displayMetrics
        // At density 2.75, 10 dp gives 27.5, which truncates to 27.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), density
        ).toInt()
    }

val Float.dp
    get(): Float {
        val scale = Resources.getSystem().displayMetrics.density
        return (this / scale)
    }

val Float.px
    get(): Float {
        val density = Global.appCtx.resources.displayMetrics
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, this, density
        )
    }

// point conversion
val Float.fromIphone11PointToDp
    get() = this * 3f / (458f / 160)

/**
 * The factor is 3 / 2.8625, about 1.048, so 100 becomes 104.8 and truncates to 104.
 */
val Int.fromIphone11PointToDp
    get() = (this * 3f / (458f / 160)).toInt()
