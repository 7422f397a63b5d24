/*
 * Expects the application's start to have seeded packages 88, 120 and 153 and keyboards 1 and 2,
 * and expects a second loadLocalDataIfNeeded after deleting package 88 not to bring it back.
 * MainActivity's TabLayout must then show these four titles in order.
 */
package com.calnolix.foolkeyboard

import com.calnolix.foolkeyboard.main.view.MainActivity
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun startSeedsBundledDataOnceAndShowsFourTabs() {
        // Only read, to start the server and set the host properties before any request.
        backend
        // FoolApplication has seeded on its start.
        assertEquals(listOf(88, 120, 153), DataManager.getPackages().map { it.id }.sorted())
        assertEquals(listOf(1, 2), DataManager.getKeyboards().map { it.id }.sorted())
        DataManager.deletePackage(DataManager.getPackage(88)!!)
        DataManager.loadLocalDataIfNeeded()
        assertNull(DataManager.getPackage(88))

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)!!
        assertEquals(listOf("弹药库", "键盘", "工具", "设置"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
    }
}
