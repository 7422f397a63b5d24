package com.calnolix.foolkeyboard.main.view

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.calnolix.foolkeyboard.keyboard.view.KeyboardFragment
import com.calnolix.foolkeyboard.pool.view.PackagePoolFragment
import com.calnolix.foolkeyboard.settings.view.SettingsFragment
import com.calnolix.foolkeyboard.tool.view.ToolFragment

class MainPageAdapter(
    private val activity: MainActivity,
) : FragmentStateAdapter(activity) {

    /**
     * Keyed by position, so each position returns the same instance on later calls.
     */
    private val fragments = HashMap<Int, Fragment>()

    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> {
            fragments[position] ?: PackagePoolFragment().also {
                fragments[position] = it
            }
        }

        1 -> {
            fragments[position] ?: KeyboardFragment().also {
                fragments[position] = it
            }
        }

        2 -> {
            fragments[position] ?: ToolFragment().also {
                fragments[position] = it
            }
        }

        else -> {
            fragments[position] ?: SettingsFragment().also {
                fragments[position] = it
            }
        }
    }

    /**
     * Four pages: position 3 reaches the else branch and gets SettingsFragment.
     */
    override fun getItemCount(): Int = 4
}
