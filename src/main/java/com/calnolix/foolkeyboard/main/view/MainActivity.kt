/*
 * Hosts the four-tab pager and saves a remote flag at startup. onCreate shows the layout,
 * publishes itself in Global, registers with EventBus, builds the tabs, then fetches the config
 * into default MMKV. onDestroy reverses the registration and the Global reference. checkUpgrade
 * runs on the main thread for each UpgradeEvent and may offer a dialog that opens the event's
 * link.
 */
package com.calnolix.foolkeyboard.main.view

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.google.android.material.tabs.TabLayoutMediator
import com.tencent.mmkv.MMKV
import com.calnolix.foolkeyboard.Global
import com.calnolix.foolkeyboard.R
import com.calnolix.foolkeyboard.retrofitApiService
import com.calnolix.foolkeyboard.databinding.ActivityMainBinding
import com.calnolix.foolkeyboard.event.UpgradeEvent
import com.calnolix.foolkeyboard.main.network.MainApi
import com.calnolix.foolkeyboard.use_s3_directly
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : AppCompatActivity() {
    private val binding by lazy {
        ActivityMainBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // This is cleared again in onDestroy, so Global refers to this activity only while it is
        // alive.
        Global.mainActivity = this
        // Without this, checkUpgrade never receives events, and it must be paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this)

        setupUI()

        fetchConfig()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        Global.mainActivity = null
    }

    private fun setupUI() {
        // Returns early if the pager already has an adapter, so a second call does not attach
        // another adapter or mediator.
        if (binding.pager.adapter != null) {
            return
        }

        binding.pager.apply {
            adapter = MainPageAdapter(this@MainActivity)
            // Swiping is disabled, so pages change only through the tabs.
            isUserInputEnabled = false
        }

        // The positions follow MainPageAdapter's order. The two false flags turn off auto-refresh
        // and smooth scrolling, so a tab tap jumps straight to its page.
        TabLayoutMediator(binding.tabLayout, binding.pager, false, false) { tab, position ->
            when (position) {
                0 -> {
                    tab.text = getString(R.string.package_title)
                    tab.icon = ContextCompat.getDrawable(this, R.drawable.tab_packages_img)
                }

                1 -> {
                    tab.text = getString(R.string.keyboard_title)
                    tab.icon = ContextCompat.getDrawable(this, R.drawable.tab_keyboard_img)
                }

                2 -> {
                    tab.text = getString(R.string.tool_title)
                    tab.icon = ContextCompat.getDrawable(this, R.drawable.tab_tool_img)
                }

                else -> {
                    tab.text = getString(R.string.settings_title)
                    tab.icon = ContextCompat.getDrawable(this, R.drawable.tab_settings_img)
                }
            }
        }
            .attach()
    }

    private fun fetchConfig() {
        lifecycleScope.launch {
            try {
                val rt = retrofitApiService(MainApi::class.java)
                val config = rt.configure()
                // Any exception makes the catch below write false, so the flag is overwritten each
                // time onCreate runs.
                MMKV.defaultMMKV().putBoolean(use_s3_directly, config.use_s3_directly)
            } catch (_: Exception) {
                // fetch config failed, fallback to default
                MMKV.defaultMMKV().putBoolean(use_s3_directly, false)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun checkUpgrade(event: UpgradeEvent) {
        // The dialog appears only when the event's version is greater than 107, for example 108;
        // otherwise the event is ignored.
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
