/*
 * Builds the settings screen from a RecyclerView and SettingsAdapter over a fixed list of options,
 * two of which carry switch keys. On each resume it checks whether the keyboard is installed. It
 * appends or removes a trailing placeholder option titled -1, which the adapter draws as the
 * install row. The same list object was handed to submitList and is then changed in place. A
 * ListAdapter ignores a resubmitted identical list, so onResume calls notifyDataSetChanged
 * instead.
 */
package com.calnolix.foolkeyboard.settings.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.calnolix.foolkeyboard.Global
import com.calnolix.foolkeyboard.R
import com.calnolix.foolkeyboard.curve_screen_adapt
import com.calnolix.foolkeyboard.databinding.FragmentSettingsBinding
import com.calnolix.foolkeyboard.settings.model.SettingsOption
import com.calnolix.foolkeyboard.settings_left_hand_key

class SettingsFragment: Fragment(R.layout.fragment_settings) {
    private var _binding: FragmentSettingsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any access outside that span throws.
     */
    private val binding get() = _binding!!
    private val adapter by lazy { SettingsAdapter() }
    private val installPlaceHolder = -1
    private val options = arrayListOf(
        SettingsOption(R.string.settings_left_hand_mode, settings_left_hand_key),
        SettingsOption(R.string.settings_curve, curve_screen_adapt),
        SettingsOption(R.string.settings_faq, null),
        SettingsOption(R.string.settings_feedback, null),
        SettingsOption(R.string.settings_about, null)
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentSettingsBinding.inflate(layoutInflater)
        setupUI()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter outlives the view, so it lets go of the old list too.
        binding.recyclerView.adapter = null
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // Only the last entry needs checking because the placeholder is only ever appended at the
        // end. This stops repeated resumes from adding it twice.
        val lastOption = options.last()
        if (!Global.isKeyboardInstalled()) {
            // Not installed, show placeholder
            if (lastOption.title != installPlaceHolder) {
                options.add(SettingsOption(installPlaceHolder, null))
                adapter.notifyDataSetChanged()
            }
        } else {
            // Installed, remove placeholder
            if (lastOption.title == installPlaceHolder) {
                options.removeLast()
                adapter.notifyDataSetChanged()
            }
        }
    }

    private fun setupUI() {
        binding.recyclerView.adapter = adapter
        adapter.submitList(options)
    }
}
