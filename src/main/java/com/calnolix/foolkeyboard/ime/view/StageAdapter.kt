/*
 * Shows a list of Action items, picking a delay or text cell by each action's type. It tells each
 * cell whether it is first or last so the cell can set its spacing, and ActionDiffItemCallback
 * drives list updates.
 */
package com.calnolix.foolkeyboard.ime.view

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.calnolix.foolkeyboard.R
import com.calnolix.foolkeyboard.model.Action
import com.calnolix.foolkeyboard.model.ActionDiffItemCallback
import com.calnolix.foolkeyboard.model.ActionType

class StageAdapter : ListAdapter<Action, RecyclerView.ViewHolder>(ActionDiffItemCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any type other than ActionType.Delay.raw falls through to a text cell.
        return if (viewType == ActionType.Delay.raw) {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.cell_delay_action, parent, false)
            DelayActionCell(view)
        } else {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.cell_text_action, parent, false)
            TextActionCell(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val action = currentList[position]
        // Example: with three actions, position 2 is last and position 0 is first; a single action
        // is both.
        val lastOne = currentList.size == position + 1
        val firstOne = position == 0
        if (holder is DelayActionCell) {
            holder.configure(action, lastOne, firstOne)
        } else if (holder is TextActionCell) {
            holder.configure(action, lastOne, firstOne)
        }
    }

    override fun getItemViewType(position: Int): Int {
        val action = currentList[position]
        // The raw type number is the view type that onCreateViewHolder compares against.
        return action.type
    }
}
