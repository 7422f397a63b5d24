/*
 * Shows a list of Keyboard items as PackageCell rows. Every row inflates the same cell_package
 * layout whatever its viewType. Binding passes the item at that position to configure, and
 * KeyboardDiffItemCallback drives the list diffing.
 */
package com.calnolix.foolkeyboard.keyboard.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.calnolix.foolkeyboard.R
import com.calnolix.foolkeyboard.model.Keyboard
import com.calnolix.foolkeyboard.model.KeyboardDiffItemCallback
import com.calnolix.foolkeyboard.pool.view.PackageCell

class KeyboardAdapter : ListAdapter<Keyboard, PackageCell>(KeyboardDiffItemCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PackageCell {
        return PackageCell(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.cell_package,
                    parent,
                    false
                )
        )
    }

    override fun onBindViewHolder(holder: PackageCell, position: Int) {
        holder.configure(currentList[position])
    }

}
