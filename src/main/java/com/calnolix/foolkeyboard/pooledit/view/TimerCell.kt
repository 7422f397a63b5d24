/*
 * A row holder for one timer value. It shows the time through the timer_unit string, and a click
 * posts that time on the default EventBus as a TimerOptionEvent.
 */
package com.calnolix.foolkeyboard.pooledit.view

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.calnolix.foolkeyboard.R
import com.calnolix.foolkeyboard.databinding.CellTimerBinding
import com.calnolix.foolkeyboard.event.TimerOptionEvent
import com.calnolix.foolkeyboard.extension.singleClick

import org.greenrobot.eventbus.EventBus

class TimerCell(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Stays 0 until configure first runs.
     */
    private var time = 0

    private val binding by lazy {
        CellTimerBinding.bind(itemView)
    }

    init {
        // The listener is set once per holder and reads time at click time, so a recycled cell
        // posts whatever configure last stored.
        binding.root.singleClick {
            EventBus.getDefault().post(TimerOptionEvent(time))
        }
    }

    fun configure(time: Int) {
        this.time = time
        binding.timeTextView.text = itemView.context.getString(R.string.timer_unit, time)
    }
}
