/*
 * Shows one settings row: its title, plus a switch backed by an MMKV boolean when the option has a
 * storage key. configure stores the option the holder is bound to. The switch and row-click
 * listeners are attached once in init and read that field, so each tap acts on the option bound
 * last. A row click picks its target by the title resource id: feedback, custom pool and FAQ open
 * activities, about opens a web page, and each logs an analytics event first. Other titles do
 * nothing on click.
 */
package com.calnolix.foolkeyboard.settings.view

import android.content.Intent
import android.net.Uri
import android.view.View

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.microsoft.appcenter.analytics.Analytics
import com.tencent.mmkv.MMKV
import com.calnolix.foolkeyboard.R
import com.calnolix.foolkeyboard.databinding.CellSettingsBinding
import com.calnolix.foolkeyboard.extension.singleClick
import com.calnolix.foolkeyboard.faq.view.FaqActivity
import com.calnolix.foolkeyboard.feedback.view.FeedbackActivity
import com.calnolix.foolkeyboard.pooledit.view.CustomPoolActivity
import com.calnolix.foolkeyboard.settings.model.SettingsOption

class SettingsCell(view: View): RecyclerView.ViewHolder(view) {
    private var option: SettingsOption? = null

    private val binding by lazy { CellSettingsBinding.bind(itemView) }

    init {
        binding.optionSwitch.setOnCheckedChangeListener { _, isChecked ->
            val key = option?.optionKey
            if (key != null) {
                MMKV.defaultMMKV().putBoolean(key, isChecked)
            }
        }

        binding.root.singleClick {
            if (option?.title == R.string.settings_feedback) {
                Analytics.trackEvent("settings_feedback")
                val intent = Intent(itemView.context, FeedbackActivity::class.java)
                itemView.context.startActivity(intent)
            }

            if (option?.title == R.string.settings_custom) {
                Analytics.trackEvent("settings_customize")
                val intent = Intent(itemView.context, CustomPoolActivity::class.java)
                itemView.context.startActivity(intent)
            }

            if (option?.title == R.string.settings_about) {
                Analytics.trackEvent("settings_about")
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://pages.vendor.example/bucket/keyboard.html"))
                itemView.context.startActivity(intent)
            }

            if (option?.title == R.string.settings_faq) {
                Analytics.trackEvent("settings_faq")
                val intent = Intent(itemView.context, FaqActivity::class.java)
                itemView.context.startActivity(intent)
            }
        }
    }

    fun configure(option: SettingsOption) {
        // This must run before isChecked is set below. The switch listener reads this field, so
        // assigning it later would write the new row's state under the previous row's key.
        this.option = option

        binding.titleTextView.text = itemView.context.getString(option.title)
        binding.optionSwitch.isVisible = option.optionKey != null

        val key = option.optionKey
        if (key != null) {
            // A key that was never stored reads as false, so its switch starts off.
            val status = MMKV.defaultMMKV().getBoolean(key, false)
            binding.optionSwitch.isChecked = status
        }
    }
}
