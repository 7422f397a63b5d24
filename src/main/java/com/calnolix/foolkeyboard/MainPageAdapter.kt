package com.calnolix.foolkeyboard

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.calnolix.foolkeyboard.keyboard.view.KeyboardFragment
import com.calnolix.foolkeyboard.pool.view.PackagePoolFragment
import com.calnolix.foolkeyboard.settings.view.SettingsFragment

class MainPageAdapter(private val activity: MainActivity) : FragmentStateAdapter(activity) {
    private val fragments = HashMap<Int, Fragment>()
    /**
     * Cached by position, so repeated calls return the same instance. Any position other than 0 or
     * 1 gives SettingsFragment.
     */
    override fun createFragment(position: Int): Fragment {
        when (position) {
            0 -> {
                return fragments.getOrPut(position) { PackagePoolFragment() }
            }
            1 -> {
                return fragments.getOrPut(position) { KeyboardFragment() }
            }
            else -> {
                return fragments.getOrPut(position) { SettingsFragment() }
            }
        }
    }

    override fun getItemCount(): Int {
        // Must match the three tab positions set up in MainActivity.
        return 3 // package, keyboard, settings
    }
}
