package com.calnolix.foolkeyboard

import android.content.DialogInterface
import android.content.Intent
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.calnolix.foolkeyboard.event.UpgradeEvent
import com.calnolix.foolkeyboard.feedback.api.FeedbackReq
import com.calnolix.foolkeyboard.feedback.view.FeedbackActivity
import com.calnolix.foolkeyboard.gif.viewmodel.GifViewModel
import com.calnolix.foolkeyboard.ime.model.GifKeyword
import com.calnolix.foolkeyboard.ime.network.StickerApi
import com.calnolix.foolkeyboard.ime.viewmodel.IMEViewModel
import com.calnolix.foolkeyboard.main.view.MainActivity
import com.calnolix.foolkeyboard.model.ActionPackage
import com.calnolix.foolkeyboard.model.GifPackage
import com.calnolix.foolkeyboard.model.Version
import com.calnolix.foolkeyboard.pool.network.PackagesApi
import com.calnolix.foolkeyboard.pool.view.BuyDialogFragment
import com.calnolix.foolkeyboard.pool.view.PackagePoolAdapter
import com.calnolix.foolkeyboard.pool.view.PackagePoolFragment
import com.calnolix.foolkeyboard.tool.view.ToolFragment
import com.calnolix.foolkeyboard.web.view.WebViewActivity
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.tencent.mmkv.MMKV
import java.io.File
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class BackendJobsTest {
    private val mmkv get() = MMKV.defaultMMKV()
    /**
     * Read on each use, so expected URLs follow the port backend reports at that moment.
     */
    private val base get() = "http://127.0.0.1:${backend.port()}"

    /** Runs block on a started MainActivity, then destroys it so it leaves EventBus. */
    private fun main(block: (MainActivity) -> Unit) {
        // Unlike the top-level main(tab), this neither waits for nor declines the backend's
        // upgrade dialog, which upgradeDialogAbove107OpensLink needs to find still showing.
        resetData()
        // setup() takes the activity through create, start and resume before the block sees it.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        try {
            block(controller.get())
        } finally {
            // In finally, so a failed assertion in the block still tears the activity down before
            // the next test builds another.
            controller.pause().stop().destroy()
        }
    }

    @Test
    fun mainStoresFetchedConfig() {
        // stubs/data/config.json says false, over an earlier true.
        mmkv.putBoolean(use_s3_directly, true)
        // getBoolean defaults to true here, so a missing key also reads true; the wait ends only
        // once false has actually been stored.
        main { idleUntil { !mmkv.getBoolean(use_s3_directly, true) } }
        assertFalse(mmkv.getBoolean(use_s3_directly, true))
    }

    @Test
    fun upgradeDialogAbove107OpensLink() {
        main {
            // The server's version is 108.
            idleUntil { ShadowDialog.getLatestDialog() != null }
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            assertTrue(dialog.isShowing)
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            idle(1)
            // The positive button starts a VIEW intent on the server's upgrade page, read back
            // from the activity's shadow.
            val intent = shadowOf(it).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, intent.action)
            assertEquals("$base/keyboard/pages/upgrade.html", intent.dataString)

            // An event for 107 brings up no new dialog: the latest dialog is still the one shown
            // for 108.
            EventBus.getDefault().post(UpgradeEvent(Version(107, "$base/keyboard/pages/upgrade.html")))
            idle(1)
            assertSame(dialog, ShadowDialog.getLatestDialog())
        }
    }

    @Test
    fun poolRefreshedFromServerAndCached() {
        main {
            // The server's 土味情话 is newer than the bundled one, so it turns upgrade and lands
            // above the rows shown before: scroll up to it.
            val rows = it.page<PackagePoolFragment>().list()
            // Package 120 at the top of the adapter's list marks that the server's pool has been
            // shown.
            idleUntil { (rows.adapter as PackagePoolAdapter).currentList.firstOrNull()?.id == 120 }
            rows.scrollToPosition(0)
            idle(1)
            val row = rows.findViewHolderForAdapterPosition(0)!!.itemView
            assertEquals("土味情话", row.requireViewById<TextView>(R.id.nameTextView).text)
            assertEquals(it.getString(R.string.global_status_upgrade), row.requireViewById<TextView>(R.id.statusTextView).text)
            // The cache under cache_packages_list is a JSON array of ActionPackage, here in id
            // order rather than the screen's upgrade-first order; cached[1] is package 120 with
            // the server's modified date.
            val cached = Gson().fromJson(mmkv.getString("cache_packages_list", null), Array<ActionPackage>::class.java)
            assertEquals(listOf(88, 120, 153, 200, 201), cached.map { p -> p.id })
            assertEquals(1660000000000, cached[1].modifiedDate)
        }
    }

    @Test
    fun downloadInstallsThroughS3OrPresign() {
        resetData()
        // runBlocking calls the suspending packagesList outside any activity; its entries are the
        // download inputs.
        val pool = runBlocking { retrofitApiService(PackagesApi::class.java).packagesList() }
        // A true result comes with both the package and its actions, such as 405, installed.
        assertTrue(Downloader.download(pool.first { it.id == 200 }))
        assertNotNull(DataManager.getPackage(200))
        assertEquals("ok, see you at 5", DataManager.getAction(405)!!.content)
        // A false result leaves no package installed, whether none of the cards or only some of
        // them are fetched.
        assertFalse(Downloader.download(ActionPackage(999, "无", listOf(998, 999), 0.0, 0, 1)))
        assertNull(DataManager.getPackage(999))
        // One card had and one not: the package is not installed.
        assertFalse(Downloader.download(ActionPackage(998, "缺", listOf(300, 999), 0.0, 0, 1)))
        assertNull(DataManager.getPackage(998))

        // With use_s3_directly on, package 201 goes by the other download route, and card 304
        // keeps its actions in order 408, 409, 410.
        mmkv.putBoolean(use_s3_directly, true)
        assertTrue(Downloader.download(pool.first { it.id == 201 }))
        assertEquals(listOf(408, 409, 410), DataManager.getCard(304)!!.actionIds)
        assertEquals("happy birthday, my friend", DataManager.getAction(408)!!.content)
    }

    @Test
    fun toolsListedFreeOpensPagePaidOpensBuyDialogCoverLoads() {
        // Set to true first, so the wait below can only end once the fetched config has written
        // false.
        mmkv.putBoolean(use_s3_directly, true)
        main {
            // The fetched config turns the flag off: covers come from other/cover.
            idleUntil { !mmkv.getBoolean(use_s3_directly, true) }
            // Tab 2 holds ToolFragment, whose list id is recycleView rather than recyclerView, so
            // the shared list() helper does not apply.
            it.requireViewById<TabLayout>(R.id.tabLayout).getTabAt(2)!!.select()
            idle()
            val rows = it.page<ToolFragment>().requireViewById<RecyclerView>(R.id.recycleView)
            idleUntil { rows.adapter!!.itemCount == 2 }
            idle(1)
            val cell = rows.findViewHolderForAdapterPosition(0)!!.itemView
            assertEquals("论文查重", cell.requireViewById<TextView>(R.id.titleTextView).text)
            val cover = cell.requireViewById<ImageView>(R.id.coverImageView)
            // The cover arrives later than the bind, so the test waits for a drawable instead of
            // checking at once.
            idleUntil { cover.drawable != null }
            assertNotNull(cover.drawable)
            // Tool 0 is free: a click starts WebViewActivity with the link and title extras that
            // its onCreate reads.
            cell.performClick()
            val intent = shadowOf(it).nextStartedActivity
            assertEquals(WebViewActivity::class.java.name, intent.component!!.className)
            assertEquals("$base/keyboard/pages/check.html", intent.getStringExtra("link"))
            assertEquals("论文查重", intent.getStringExtra("title"))

            // A paid tool opens the buy dialog instead.
            rows.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
            idle(1)
            val dialog = it.supportFragmentManager.findFragmentByTag("buy_dialog") as BuyDialogFragment
            assertEquals("论文润色", dialog.binding!!.nameTextView.text)

            // With the flag on, the cover loads through the presign call and the signed URL.
            mmkv.putBoolean(use_s3_directly, true)
            // Clearing the drawable and binding position 0 again forces a fresh cover load, so a
            // drawable appearing shows the presign route delivered one.
            cover.setImageDrawable(null)
            rows.adapter!!.bindViewHolder(rows.findViewHolderForAdapterPosition(0)!!, 0)
            idleUntil { cover.drawable != null }
            assertNotNull(cover.drawable)
        }
    }

    @Test
    fun feedbackPostedAndKeptEmptyShowsHint() {
        resetData()
        // FeedbackActivity is set up on its own, outside MainActivity.
        val activity = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        val save = activity.requireViewById<TextView>(R.id.saveTextView)
        // A save with both fields empty only shows the hint toast.
        save.performClick()
        assertEquals(activity.getString(R.string.feedback_content_hint), ShadowToast.getTextOfLatestToast())

        activity.requireViewById<EditText>(R.id.contentEditText).setText("好用, 谢谢")
        activity.requireViewById<EditText>(R.id.contactEditText).setText("qq 123")
        // 850 ms is past the 800 ms tap debounce, so this second performClick on the same view is
        // not dropped; the shared tap() helper zeroes lastClickTime instead.
        Thread.sleep(850)
        save.performClick()
        idleUntil { activity.isFinishing }
        // The last body the backend received holds the content with a new line and "From android"
        // appended, and the contact unchanged.
        assertEquals(FeedbackReq("好用, 谢谢\nFrom android", "qq 123"), Gson().fromJson(backend.feedback().last(), FeedbackReq::class.java))
        assertEquals(activity.getString(R.string.feedback_success), ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun gifPackagesFromServer() {
        resetData()
        val viewModel = GifViewModel()
        viewModel.fetchPackagesList()
        // The packages LiveData is read without an observer; the wait ends once five entries are
        // present.
        idleUntil { viewModel.packages.value?.size == 5 }
        // Package 5 is the server's only, newest first.
        assertEquals(listOf(5, 4, 3, 1, 2), viewModel.packages.value!!.map { it.id })
    }

    @Test
    fun fetchGifByMetaAndKeyword() {
        resetData()
        val viewModel = IMEViewModel()
        var bytes: ByteArray? = null
        // A keyword inside a package fetches moon.gif and leaves a last_random_id in MMKV.
        viewModel.fetchGif(GifKeyword("晚安", GifPackage(4, "晚安", listOf("晚安"), 0, 2))) { bytes = it }
        idleUntil { bytes != null }
        assertArrayEquals(File("stubs/data/gifs/moon.gif").readBytes(), bytes)
        val randomId = mmkv.getString("last_random_id", null)
        assertNotNull(randomId)

        bytes = null
        // An empty keyword on package 1 fetches party.gif, and the stored last_random_id stays the
        // one from the first fetch.
        viewModel.fetchGif(GifKeyword("", GifPackage(1, "热门动图", listOf(), 0, 0))) { bytes = it }
        idleUntil { bytes != null }
        assertArrayEquals(File("stubs/data/gifs/party.gif").readBytes(), bytes)
        assertEquals(randomId, mmkv.getString("last_random_id", null))

        // The service's own download call fetches a GIF's bytes too.
        assertArrayEquals(File("stubs/data/gifs/moon.gif").readBytes(),
            runBlocking { retrofitApiService(StickerApi::class.java).download("$base/gifs/moon.gif").bytes() })
    }
}
