/*
 * Lists keyboards in PackageCell rows and marks the one that matches the view model's current
 * keyboard as selected; ListAdapter diffs updates through KeyboardDiffItemCallback.
 */
package com.calnolix.foolkeyboard.ime.view

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import com.calnolix.foolkeyboard.R
import com.calnolix.foolkeyboard.ime.viewmodel.IMEViewModel
import com.calnolix.foolkeyboard.model.Keyboard
import com.calnolix.foolkeyboard.model.KeyboardDiffItemCallback
import com.calnolix.foolkeyboard.pool.view.PackageCell

class KeyboardAdapter : ListAdapter<Keyboard, PackageCell>(KeyboardDiffItemCallback()) {
    /**
     * Must be assigned before the first bind, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: IMEViewModel

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PackageCell {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.cell_package, parent, false)
        return PackageCell(itemView)
    }

    override fun onBindViewHolder(holder: PackageCell, position: Int) {
        val keyboard = currentList[position]
        // Compared by id rather than by object identity.
        val isSelected = viewModel.currentKeyboard?.id == keyboard.id
        holder.configure(keyboard, isSelected)
    }
}
