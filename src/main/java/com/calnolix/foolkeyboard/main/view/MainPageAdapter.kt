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
     * A new instance on each call: the adapter removes a page's fragment once the page leaves, and
     * a removed fragment is not added again.
     */
    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> {
            PackagePoolFragment()
        }

        1 -> {
            KeyboardFragment()
        }

        2 -> {
            ToolFragment()
        }

        else -> {
            SettingsFragment()
        }
    }

    /**
     * Four pages: position 3 reaches the else branch and gets SettingsFragment.
     */
    override fun getItemCount(): Int = 4
}
