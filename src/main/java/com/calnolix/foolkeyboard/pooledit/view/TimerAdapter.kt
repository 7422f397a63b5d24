/*
 * Shows a list of integer times, one TimerCell per value. TimeDiffItemCallback compares the
 * submitted lists.
 */
package com.calnolix.foolkeyboard.pooledit.view

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import com.calnolix.foolkeyboard.R

class TimerAdapter : ListAdapter<Int, TimerCell>(TimeDiffItemCallback()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimerCell {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.cell_timer, parent, false)
        return TimerCell(view)
    }

    /**
     * Each bind hands the value to the cell, which keeps it for its own click handler.
     */
    override fun onBindViewHolder(holder: TimerCell, position: Int) {
        val time = currentList[position]
        holder.configure(time)
    }
}
