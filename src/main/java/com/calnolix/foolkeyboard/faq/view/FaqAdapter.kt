/*
 * Binds FaqItem rows to cell_faq views. FaqItemDiffItemCallback decides which rows changed when a
 * new list is submitted.
 */
package com.calnolix.foolkeyboard.faq.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.calnolix.foolkeyboard.R
import com.calnolix.foolkeyboard.faq.model.FaqItem
import com.calnolix.foolkeyboard.faq.model.FaqItemDiffItemCallback

class FaqAdapter : ListAdapter<FaqItem, FaqCell>(FaqItemDiffItemCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FaqCell {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.cell_faq, parent, false)
        return FaqCell(view)
    }

    override fun onBindViewHolder(holder: FaqCell, position: Int) {
        // currentList holds the last list passed to submitList.
        val item = currentList[position]
        holder.configure(item)
    }
}
