/*
 * Shows one delay step in a list of actions and plays it as a timed fill animation. The
 * three-argument configure sets the text, spacing and connector line, and zeroes both fill views
 * so that play grows them from nothing. play fills the clock area over the delay's seconds, then
 * fills the connector line over 250 ms, and then posts PlayActionEvent with this cell's position.
 * Delete taps post DeleteActionEvent, and both events go through the default EventBus.
 */
package com.calnolix.foolkeyboard.ime.view

import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView

import com.calnolix.foolkeyboard.R
import com.calnolix.foolkeyboard.databinding.CellDelayActionBinding
import com.calnolix.foolkeyboard.event.DeleteActionEvent
import com.calnolix.foolkeyboard.event.PlayActionEvent
import com.calnolix.foolkeyboard.extension.fromIphone11PointToDp
import com.calnolix.foolkeyboard.extension.px
import com.calnolix.foolkeyboard.extension.singleClick
import com.calnolix.foolkeyboard.model.Action

import org.greenrobot.eventbus.EventBus

class DelayActionCell(view: View) : RecyclerView.ViewHolder(view), ActionCell {
    private val binding by lazy {
        CellDelayActionBinding.bind(itemView)
    }

    private var action: Action? = null

    /**
     * Posts only when an action has been bound; a tap before configure does nothing.
     */
    init {
        binding.deleteCardView.singleClick {
            action?.let {
                EventBus.getDefault().post(DeleteActionEvent(it))
            }
        }
    }

    fun configure(action: Action, lastOne: Boolean, firstOne: Boolean) {
        this.action = action

        // Holders are reused, so both fills are reset here; play starts each fill from its current
        // measured height.
        binding.delayTextViewColor.updateLayoutParams { height = 0 }
        binding.lineViewColor.updateLayoutParams { height = 0 }
        binding.clockContainer.updateLayoutParams<ConstraintLayout.LayoutParams> {
            topMargin = if (firstOne)
                6.fromIphone11PointToDp.px
            else
                0

            bottomMargin = if (lastOne)
                6.fromIphone11PointToDp.px
            else
                0
        }

        // The else branch clears the bottom padding so that a reused cell which was last before
        // does not keep it.
        if (lastOne) {
            binding.root.setPadding(
                binding.root.paddingLeft,
                binding.root.paddingTop,
                binding.root.paddingRight,
                6.fromIphone11PointToDp.px
            )
        } else {
            binding.root.setPadding(
                binding.root.paddingLeft,
                binding.root.paddingTop,
                binding.root.paddingRight,
                0
            )
        }

        binding.delayTextView.text =
            itemView.context.getString(R.string.timer_unit_str, action.content)

        // The last cell has no step after it, so its connector line is hidden.
        binding.lineView.isGone = lastOne
    }

    /**
     * Unlike the other configure, this one leaves margins, padding and fill heights as they are
     * and always shows the delete button.
     */
    fun configure(action: Action, showLine: Boolean) {
        this.action = action
        binding.delayTextView.text =
            itemView.context.getString(R.string.timer_unit_str, action.content)
        binding.lineView.isVisible = showLine
        binding.deleteCardView.isVisible = true
    }

    fun setDeletable(deletable: Boolean) {
        binding.deleteCardView.isVisible = deletable
    }

    override fun play() {
        // Example: content "3" gives 3000 ms. With no bound action, the animation is skipped.
        val seconds = action?.content?.toLong() ?: return
        val duration = seconds * 1000
        PlayAnimation.animateHeight(
            binding.delayTextViewColor,
            binding.clockContainer.measuredHeight,
            duration
        ) {
            PlayAnimation.animateHeight(
                binding.lineViewColor,
                binding.lineView.measuredHeight,
                250
            ) {
                EventBus.getDefault().post(PlayActionEvent(action!!, adapterPosition))
            }
        }
    }
}
