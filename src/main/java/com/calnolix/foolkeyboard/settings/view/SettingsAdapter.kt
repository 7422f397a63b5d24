/*
 * Shows settings options in a RecyclerView with two row kinds. getItemViewType maps an option
 * titled -1 to type 1 and every other option to type 0. onCreateViewHolder inflates an InstallCell
 * or a SettingsCell for that type, and only SettingsCell rows are bound to their option.
 */
package com.calnolix.foolkeyboard.settings.view

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.calnolix.foolkeyboard.R
import com.calnolix.foolkeyboard.settings.model.SettingsDiffItemCallback
import com.calnolix.foolkeyboard.settings.model.SettingsOption

class SettingsAdapter: ListAdapter<SettingsOption, RecyclerView.ViewHolder>(
    SettingsDiffItemCallback()
) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder = if (viewType == 0) {
            SettingsCell(LayoutInflater.from(parent.context)
                .inflate(R.layout.cell_settings, parent, false))
        } else {
            InstallCell(LayoutInflater.from(parent.context)
                .inflate(R.layout.cell_install, parent, false))
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Install rows carry no per-option data, so binding skips them.
        if (holder is SettingsCell) {
            val option = currentList[position]
            holder.configure(option)
        }
    }

    override fun getItemViewType(position: Int): Int {
        val option = currentList[position]
        // -1 is the placeholder title that SettingsFragment appends while the keyboard is not
        // installed.
        return if (option.title == -1) {
            1
        } else {
            0
        }
    }
}
