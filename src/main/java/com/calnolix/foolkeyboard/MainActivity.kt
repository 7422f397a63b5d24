/*
 * Hosts a three-page tab screen and shows an upgrade prompt when an UpgradeEvent arrives on the
 * default EventBus. onCreate sets the content view, publishes this activity through
 * Global.mainActivity and registers with the bus before building the pager. onDestroy unregisters
 * and clears that reference. MainPageAdapter supplies the pages, and the mediator labels each tab
 * by position.
 */
package com.calnolix.foolkeyboard

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.google.android.material.tabs.TabLayoutMediator
import com.calnolix.foolkeyboard.databinding.ActivityMainBinding
import com.calnolix.foolkeyboard.event.UpgradeEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : AppCompatActivity() {

    private val binding by lazy { ActivityMainBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        Global.mainActivity = this
        EventBus.getDefault().register(this)

        setupUI()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        Global.mainActivity = null
    }

    private fun setupUI() {
        // Returns early once an adapter is set, so a second call does not attach another mediator
        // to the same tabs.
        if (binding.pager.adapter != null) {
            return
        }

        binding.pager.adapter = MainPageAdapter(this)
        // Swiping is turned off, so pages change only through the tabs.
        binding.pager.isUserInputEnabled = false
        // The two false arguments turn off rebuilding the tabs when the adapter's data changes,
        // and smooth scrolling when a tab is selected.
        TabLayoutMediator(
            binding.tabLayout,
            binding.pager,
            false,
            false
        ) { tab, position ->
            when (position) {
                0 -> {
                    tab.text = "弹药库"
                    tab.icon = ContextCompat.getDrawable(this, R.drawable.tab_packages_img)
                }
                1 -> {
                    tab.text = "键盘"
                    tab.icon = ContextCompat.getDrawable(this, R.drawable.tab_keyboard_img)
                }
                2 -> {
                    tab.text = "设置"
                    tab.icon = ContextCompat.getDrawable(this, R.drawable.tab_settings_img)
                }
            }
        }.attach()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun checkUpgrade(event: UpgradeEvent) {
        // Only versions above 107 prompt: 108 shows the dialog, while 107 or lower does nothing.
        if (event.version.version > 107) {
            AlertDialog.Builder(this, R.style.AlertTheme)
                .setTitle("版本更新")
                .setMessage("检测到最新版本，现在升级？")
                .setPositiveButton("升级") { _, _ ->
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(event.version.link))
                    startActivity(intent)
                }
                .setNegativeButton("取消", null)
                .show()
        }
    }
}
