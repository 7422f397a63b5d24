/*
 * Holds one FAQ row. configure stores the item and shows its question, and the click handler set
 * once in init starts AnswerActivity with the stored item's answer code and question.
 */
package com.calnolix.foolkeyboard.faq.view

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calnolix.foolkeyboard.databinding.CellFaqBinding
import com.calnolix.foolkeyboard.extension.singleClick
import com.calnolix.foolkeyboard.faq.model.FaqItem

class FaqCell(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Stays null until configure runs, and since holders are reused, a click acts on whichever
     * item was bound last.
     */
    private var item: FaqItem? = null
    private val binding by lazy { CellFaqBinding.bind(itemView) }

    init {
        binding.root.singleClick {
            // A click before any item is bound does nothing.
            val item = item ?: return@singleClick
            val intent = Intent(itemView.context, AnswerActivity::class.java)
            intent.putExtra("answer_type", item.answer.raw)
            intent.putExtra("question", item.question)
            itemView.context.startActivity(intent)
        }
    }

    fun configure(item: FaqItem) {
        this.item = item
        binding.titleTextView.text = item.question
    }

}
