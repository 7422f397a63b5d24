/*
 * Shows a list of Action items in a RecyclerView. Each row's cell is picked from the item's type:
 * a delay cell or a text cell. Every row except the last draws a connecting line below it.
 */
package com.calnolix.foolkeyboard.pooledit.view

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.calnolix.foolkeyboard.R
import com.calnolix.foolkeyboard.ime.view.DelayActionCell
import com.calnolix.foolkeyboard.ime.view.TextActionCell
import com.calnolix.foolkeyboard.model.Action
import com.calnolix.foolkeyboard.model.ActionDiffItemCallback
import com.calnolix.foolkeyboard.model.ActionType

class PoolEditStageAdapter : ListAdapter<Action, RecyclerView.ViewHolder>(ActionDiffItemCallback())  {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // getItemViewType supplies the action's type here. Only a value equal to
        // ActionType.Delay.raw gets the delay layout; every other type falls through to the text
        // cell.
        val holder = if (viewType == ActionType.Delay.raw) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.cell_delay_action, parent, false)
            DelayActionCell(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.cell_text_action, parent, false)
            TextActionCell(view)
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = currentList[position]
        // With three items, positions 0 and 1 get showLine true and position 2 gets false, so only
        // the final row hides its line.
        val isLast = currentList.size == position + 1
        if (holder is DelayActionCell) {
            holder.configure(item, showLine = !isLast)
        } else if (holder is TextActionCell) {
            holder.configure(item, showLine = !isLast)
        }
    }

    override fun getItemViewType(position: Int): Int = currentList[position].type
}
