package com.calnolix.foolkeyboard.pooledit.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.NonNull
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calnolix.foolkeyboard.R
import com.calnolix.foolkeyboard.ime.view.DelayActionCell
import com.calnolix.foolkeyboard.ime.view.TextActionCell
import com.calnolix.foolkeyboard.model.Action
import com.calnolix.foolkeyboard.model.ActionDiffItemCallback
import com.calnolix.foolkeyboard.model.ActionType

/**
 * It only contains delay and text action.
 */
class ActionCardAdapter : ListAdapter<Action, RecyclerView.ViewHolder>(ActionDiffItemCallback()) {
    @NonNull
    override fun onCreateViewHolder(@NonNull parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than Delay gets the text cell, so a third action type would render
        // as text instead of failing.
        val holder: RecyclerView.ViewHolder = if (viewType == ActionType.Delay.raw) {
            val v = LayoutInflater.from(parent.context).inflate(
                    R.layout.cell_delay_action,
                    parent,
                    false
            )
            DelayActionCell(v)
        } else {
            val v = LayoutInflater.from(parent.context).inflate(
                    R.layout.cell_text_action,
                    parent,
                    false
            )
            TextActionCell(v)
        }

        return holder
    }

    override fun onBindViewHolder(@NonNull holder: RecyclerView.ViewHolder, position: Int) {
        val action = currentList[position]
        // Only the final action passes false to configure; with 3 actions, positions 0 and 1 get
        // true and position 2 gets false.
        val last = currentList.size == (position + 1)
        if (holder is DelayActionCell) {
            holder.configure(action, !last)
            // Actions shown inside a card can't be removed one by one, so both cell kinds turn
            // deletion off.
            holder.setDeletable(false)
        } else if (holder is TextActionCell) {
            holder.configure(action, !last)
            holder.setDeletable(false)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The action's raw type doubles as the view type and is compared with ActionType.Delay.raw
        // when the holder is created.
        return currentList[position].type
    }
}
