package com.calnolix.foolkeyboard.pooledit.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calnolix.foolkeyboard.databinding.CellCardBinding
import com.calnolix.foolkeyboard.event.ActionCardEditDeletedEvent
import com.calnolix.foolkeyboard.extension.singleClick
import com.calnolix.foolkeyboard.model.Action
import com.calnolix.foolkeyboard.pooledit.model.ActionCardEdit
import org.greenrobot.eventbus.EventBus

class ActionCardCell(v: View) : RecyclerView.ViewHolder(v) {
    private val binding by lazy { CellCardBinding.bind(itemView) }
    private val adapter by lazy { ActionCardAdapter() }
    private var card: ActionCardEdit? = null

    init {
        // The adapter is attached once per holder and reused across every configure call.
        binding.recyclerView.adapter = adapter
        binding.deleteCardView.singleClick {
            // Clicking before configure posts nothing, because card is still null.
            card?.let {
                EventBus.getDefault().post(ActionCardEditDeletedEvent(it))
            }
        }
    }

    fun configure(card: ActionCardEdit) {
        this.card = card

        binding.apply {
            // A fresh list is submitted each time, because ListAdapter ignores a list it already
            // holds as the same instance.
            val actions = mutableListOf<Action>()
            actions.addAll(card.actions)
            adapter.submitList(actions)
        }
    }
}
