/*
 * Holds the settings row whose button opens the system's input method settings screen; the click
 * handler is attached once in init.
 */
package com.calnolix.foolkeyboard.settings.view

import android.content.Intent
import android.provider.Settings
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.calnolix.foolkeyboard.databinding.CellInstallBinding
import com.calnolix.foolkeyboard.extension.singleClick

class InstallCell(view: View): RecyclerView.ViewHolder(view) {
    /**
     * Bound lazily to itemView on first access, which happens in init.
     */
    private val binding by lazy { CellInstallBinding.bind(itemView) }

    init {
        binding.installButton.singleClick {
            val intent = Intent(Settings.ACTION_INPUT_METHOD_SETTINGS)
            itemView.context.startActivity(intent)
        }
    }
}
