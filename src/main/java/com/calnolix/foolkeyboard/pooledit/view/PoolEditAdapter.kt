/*
 * Shows the pending ActionCardEdit list as cell_card rows. ListAdapter diffs each submitted list
 * with ActionCardDiffItemCallback. Each bind passes the item at its position to
 * ActionCardCell.configure.
 */
package com.calnolix.foolkeyboard.pooledit.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.calnolix.foolkeyboard.R
import com.calnolix.foolkeyboard.pooledit.model.ActionCardDiffItemCallback
import com.calnolix.foolkeyboard.pooledit.model.ActionCardEdit

class PoolEditAdapter:
    ListAdapter<ActionCardEdit, ActionCardCell>(ActionCardDiffItemCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActionCardCell {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.cell_card, parent, false)
        return ActionCardCell(view)
    }

    override fun onBindViewHolder(holder: ActionCardCell, position: Int) {
        // currentList is the list last given to submitList, here the copy made by reloadData.
        val card = currentList[position]
        holder.configure(card)
    }
}
