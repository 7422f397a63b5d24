/*
 * Grows or shrinks a view's layout height by a fixed amount over a set time, then runs a callback;
 * DelayActionCell chains two of these calls.
 */
package com.calnolix.foolkeyboard.ime.view

import android.animation.ValueAnimator
import android.view.View

import androidx.core.animation.doOnEnd
import androidx.core.view.updateLayoutParams

object PlayAnimation {

    fun animateHeight(
        view: View,
        deltaHeight: Int,
        duration: Long,
        finished: () -> Unit,
    ) {
        // Starts from the current measured height, so a deltaHeight of 40 on a view with a height
        // of 0 ends at 40.
        val animator = ValueAnimator.ofInt(
            view.measuredHeight,
            view.measuredHeight + deltaHeight,
        )
        animator.duration = duration
        animator.addUpdateListener {
            val height = animator.animatedValue as Int
            view.updateLayoutParams {
                this.height = height
            }
        }
        animator.doOnEnd {
            finished()
        }
        animator.start()
    }
}
