package com.calnolix.foolkeyboard

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.calnolix.foolkeyboard.keyboard.view.KeyboardFragment
import com.calnolix.foolkeyboard.pool.view.PackagePoolFragment
import com.calnolix.foolkeyboard.settings.view.SettingsFragment

class MainPageAdapter(private val activity: MainActivity) : FragmentStateAdapter(activity) {
    /**
     * A new instance on each call, since a removed page's fragment is not added again. Any
     * position other than 0 or 1 gives SettingsFragment.
     */
    override fun createFragment(position: Int): Fragment {
        when (position) {
            0 -> {
                return PackagePoolFragment()
            }
            1 -> {
                return KeyboardFragment()
            }
            else -> {
                return SettingsFragment()
            }
        }
    }

    override fun getItemCount(): Int {
        // Must match the three tab positions set up in MainActivity.
        return 3 // package, keyboard, settings
    }
}
