/*
 * Shared Robolectric helpers for the screen tests, plus tests of the package pool, the buy dialog,
 * uninstalling, custom packages and their editor, the GIF page, and how tab pages are dropped and
 * rebuilt. main builds MainActivity, waits for the backend's upgrade prompt and declines it before
 * selecting a tab. opened builds whichever activity was started last, from its own intent, and row
 * scrolls to and lays out a RecyclerView position before returning it. Expected names and states
 * come from the seeded data plus the backend's pool, where 土味情话 is newer than the bundled copy.
 */
package com.calnolix.foolkeyboard

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.calnolix.foolkeyboard.extension.lastClickTime
import com.calnolix.foolkeyboard.gif.view.GifFragment
import com.calnolix.foolkeyboard.gif.viewmodel.GifViewModel
import com.calnolix.foolkeyboard.keyboard.view.KeyboardFragment
import com.calnolix.foolkeyboard.keyboard.viewmodel.KeyboardViewModel
import com.calnolix.foolkeyboard.main.view.MainActivity
import com.calnolix.foolkeyboard.model.ActionPackage
import com.calnolix.foolkeyboard.model.ActionPackageStatus
import com.calnolix.foolkeyboard.model.GifPackage
import com.calnolix.foolkeyboard.model.Keyboard
import com.calnolix.foolkeyboard.pool.view.BuyDialogFragment
import com.calnolix.foolkeyboard.pool.view.PackagePoolFragment
import com.calnolix.foolkeyboard.pool.viewmodel.PackageViewModel
import com.calnolix.foolkeyboard.pooledit.view.CustomPoolActivity
import com.calnolix.foolkeyboard.pooledit.view.PoolEditActivity
import com.calnolix.foolkeyboard.pooledit.view.WordCardEditDialog
import com.google.android.material.tabs.TabLayout
import java.text.SimpleDateFormat
import java.util.Date
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** MainActivity on the given tab, once the backend's upgrade prompt has come and been declined. */
internal fun main(tab: Int = 0): ActivityController<MainActivity> =
    Robolectric.buildActivity(MainActivity::class.java).setup().also {
        // The prompt needs the network fetch, so main waits for it and declines it with the
        // negative button.
        idleUntil { ShadowDialog.getLatestDialog() != null }
        alert().answer(DialogInterface.BUTTON_NEGATIVE)
        it.get().requireViewById<TabLayout>(R.id.tabLayout).getTabAt(tab)!!.select()
        idle()
    }

/**
 * Returns the first fragment of type F, whichever tab it sits on; requireView throws if that
 * fragment has no view.
 */
internal inline fun <reified F : Fragment> MainActivity.page(): View =
    supportFragmentManager.fragments.first { it is F }.requireView()

/** The activity this one started last, created from its intent. */
internal inline fun <reified A : Activity> opened(): A {
    // Takes the next intent from the application's shadow, so each call uses up one started
    // activity.
    val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
    assertEquals(A::class.java.name, intent.component!!.className)
    // Built from that intent, so its extras reach onCreate.
    return Robolectric.buildActivity(A::class.java, intent).setup().get()
}

internal fun View.list(): RecyclerView = requireViewById(R.id.recyclerView)

/**
 * A missing view gives the text "null", because toString on a null CharSequence? returns that
 * string, instead of throwing.
 */
internal fun View.text(id: Int) = findViewById<TextView?>(id)?.text.toString()

/** Clicks as a user does after the 800 ms debounce has passed. */
internal fun View.tap(id: Int = View.NO_ID) = (if (id == View.NO_ID) this else requireViewById<View>(id)).run {
    // Zeroing the extension's lastClickTime makes the debounce treat the last click as long past;
    // the feedback test in BackendJobsTest sleeps 850 ms instead.
    lastClickTime = 0
    performClick()
}

/** The row at position i, scrolled into view and laid out. */
internal fun RecyclerView.row(i: Int): View {
    // scrollToPosition and then one idle pass lay the row out; without them
    // findViewHolderForAdapterPosition can return null and !! throws.
    scrollToPosition(i)
    idle(1)
    return findViewHolderForAdapterPosition(i)!!.itemView
}

/** Each row's texts of the given views, joined by a space. */
internal fun RecyclerView.rows(vararg ids: Int) =
    (0 until adapter!!.itemCount).map { i -> row(i).let { v -> ids.joinToString(" ") { v.text(it) } } }

/**
 * The cast fails if no dialog has been shown yet or the latest one is not an AlertDialog.
 */
internal fun alert() = ShadowDialog.getLatestDialog() as AlertDialog

internal fun AlertDialog.answer(button: Int) {
    // Idles after the click so the button's handler, and whatever it starts, has run before the
    // next step.
    getButton(button).performClick()
    idle()
}

@RunWith(RobolectricTestRunner::class)
class PackagesScreensTest {
    /**
     * Ids whose texts pair each package name with its state, as in "怼人专用 已安装".
     */
    private val states = intArrayOf(R.id.nameTextView, R.id.statusTextView)

    /** The pool's list once the backend's one, with a newer 土味情话 than the bundled one, shows. */
    private fun MainActivity.pool() = page<PackagePoolFragment>().list().also {
        idleUntil { it.row(0).text(R.id.statusTextView) == "更新" }
    }

    @Test
    fun poolListsPackagesWithInstallInstalledAndUpgradeStates() {
        resetData()
        // Rows list the upgrade first, then the installed packages, then those still to install.
        assertEquals(listOf("土味情话 更新", "怼人专用 已安装", "敷衍大师 已安装", "节日祝福 安装", "职场黑话 安装"),
            main().get().pool().rows(*states))
    }

    @Test
    fun packageOpensBuyDialogWhoseAdFailsAndLetsItBeCancelled() {
        resetData()
        val activity = main().get()
        // Row 3 is 节日祝福, not installed, so a tap opens the buy dialog tagged buy_dialog.
        activity.pool().row(3).tap()
        idle(1)
        val buy = activity.supportFragmentManager.findFragmentByTag("buy_dialog") as BuyDialogFragment
        val view = buy.requireView()
        // The date is also formatted in the test, so the expected text follows the test machine's
        // time zone.
        assertEquals(listOf("节日祝福", "3 张卡片", SimpleDateFormat("yyyy-MM-dd").format(Date(1658000000000))),
            listOf(R.id.nameTextView, R.id.countTextView, R.id.metaTextView).map { view.text(it) })

        // With the ad failing to load, a toast says so and the button goes back to its title.
        view.tap(R.id.buyTextView)
        assertEquals(activity.getString(R.string.buy_ad_load_failed), ShadowToast.getTextOfLatestToast())
        assertEquals(activity.getString(R.string.buy_ad_title), view.text(R.id.buyTextView))
        // A back press on the dialog dismisses it and removes the fragment.
        buy.dialog!!.onBackPressed()
        idle(1)
        assertNull(activity.supportFragmentManager.findFragmentByTag("buy_dialog"))
    }

    @Test
    fun uninstallAsksThenRemovesPackageFromKeyboardsAndRowTurnsInstall() {
        resetData()
        // A third keyboard holding 88 gives the uninstall one more keyboard to clean.
        DataManager.addKeyboard(Keyboard(3, "我的键盘", 0.0, listOf(88, 153), null))
        val list = main().get().pool()
        // Row 2 is the installed 敷衍大师 (88); a tap asks before uninstalling.
        list.row(2).tap()
        val ask = alert()
        assertEquals("确定卸载「敷衍大师」吗？", ask.findViewById<TextView>(android.R.id.message)!!.text)
        assertNotNull(DataManager.getPackage(88))

        ask.answer(DialogInterface.BUTTON_POSITIVE)
        assertNull(DataManager.getPackage(88))
        // 88 is gone from every keyboard that had it: keyboard 3's [88, 153] becomes [153].
        assertEquals(listOf(listOf(120), listOf(153), listOf(153)), listOf(1, 2, 3).map { DataManager.getKeyboard(it)!!.packages })
        // It is now the last row, after the other packages still to install.
        assertEquals("敷衍大师 安装", list.rows(*states).last())
    }

    @Test
    fun customPoolListsCustomPackagesOrItsEmptyIndicator() {
        resetData()
        main().get().page<PackagePoolFragment>().tap(R.id.customPackageView)
        val empty = opened<CustomPoolActivity>()
        idle(1)
        assertTrue(empty.requireViewById<View>(R.id.emptyIndicator).isVisible)

        DataManager.addCustomPackage(ActionPackage(1000001, "自制", listOf(1, 2), 0.0, 0, 0))
        // A new CustomPoolActivity, built after the package is added, lists it.
        val pool = Robolectric.buildActivity(CustomPoolActivity::class.java).setup().get().window.decorView
        idle(1)
        assertFalse(pool.requireViewById<View>(R.id.emptyIndicator).isVisible)
        assertEquals(listOf("自制 2 张卡片"), pool.list().rows(R.id.nameTextView, R.id.packagesCountTextView))
    }

    /** Adds a card of one line and, if given, a delay from the clock's list. */
    private fun PoolEditActivity.addCard(line: String, delay: Int = 0) {
        // Opens the card_edit dialog.
        window.decorView.tap(R.id.addCard)
        idle(1)
        val view = (supportFragmentManager.findFragmentByTag("card_edit") as WordCardEditDialog).requireView()
        val edit = view.requireViewById<EditText>(R.id.editText)
        edit.setText(line)
        // Done on the typed line enters it; the saved card later shows it as a type-0 action.
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE)
        if (delay > 0) {
            view.tap(R.id.clockTextView)
            // Timer positions start at zero: delay 2 taps position 1, which the saved card shows
            // as a type-1 action with content 2.
            view.requireViewById<RecyclerView>(R.id.timerRecyclerView).row(delay - 1).tap()
        }
        // Done on an empty line closes the dialog and commits the card.
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE)
        idle(1)
    }

    @Test
    fun customPackageIsCreatedWithCardsThenRenamedAndDeleted() {
        resetData()
        val pool = Robolectric.buildActivity(CustomPoolActivity::class.java).setup().get().window.decorView
        pool.tap(R.id.createCustomPackage)
        val create = opened<PoolEditActivity>()
        val view = create.window.decorView
        val name = view.requireViewById<EditText>(R.id.nameEditText)
        name.setText("我的包")
        // A name without any card is not saved, and the editor stays open.
        view.tap(R.id.saveTextView)
        assertFalse(create.isFinishing)

        create.addCard("你好", 2)
        create.addCard("再见")
        // The card's own delete, its last child: its actions' rows hold buttons of the same id.
        (view.list().row(1) as ViewGroup).children.last().tap()
        // Deleting the second card leaves one, which the hint counts.
        assertEquals("包含 1 张卡片", view.text(R.id.hintTextView))
        // An empty name blocks the save even with a card present.
        name.setText("")
        view.tap(R.id.saveTextView)
        assertFalse(create.isFinishing)
        name.setText("我的包")
        view.tap(R.id.saveTextView)
        assertTrue(create.isFinishing)
        val saved = DataManager.getCustomPackages().single()
        // One card with two actions: the text 你好 (type 0), then the delay 2 (type 1).
        assertEquals(listOf("0 你好", "1 2"), DataManager.getCustomCard(saved.cardIds.single())!!.actionIds
            .map { DataManager.getCustomAction(it)!!.run { "$type $content" } })
        idle()

        // Keyboard 3 points at the custom package, so the delete below can be checked against it.
        DataManager.addKeyboard(Keyboard(3, "自制键盘", 0.0, listOf(88, saved.id), null))
        pool.list().row(0).tap()
        val rename = opened<PoolEditActivity>().window.decorView
        rename.requireViewById<EditText>(R.id.nameEditText).setText("新名字")
        rename.tap(R.id.closeImageView)
        // Closing with unsaved edits asks to discard them; the negative answer keeps the editor
        // open.
        assertEquals("放弃本次编辑？", alert().findViewById<TextView>(android.R.id.message)!!.text)
        alert().answer(DialogInterface.BUTTON_NEGATIVE)
        rename.tap(R.id.saveTextView)
        idle()
        assertEquals(listOf("新名字 1 张卡片"), pool.list().rows(R.id.nameTextView, R.id.packagesCountTextView))
        // A rename keeps the package's card ids.
        assertEquals(saved.cardIds, DataManager.getCustomPackage(saved.id)!!.cardIds)

        pool.list().row(0).tap()
        opened<PoolEditActivity>().window.decorView.tap(R.id.deleteTextView)
        alert().answer(DialogInterface.BUTTON_POSITIVE)
        assertNull(DataManager.getCustomPackage(saved.id))
        // Deleting also removes the package from keyboard 3, while 88 stays.
        assertEquals(listOf(88), DataManager.getKeyboard(3)!!.packages)
        // The pool activity from the start of the test shows its empty indicator again without
        // being rebuilt.
        assertTrue(pool.requireViewById<View>(R.id.emptyIndicator).isVisible)
    }

    @Test
    fun gifFragmentListsGifPackagesWithStatesAndMarksAnInstalledOne() {
        resetData()
        // An older copy of 晚安 is installed, so the listed one is an upgrade.
        DataManager.addGifPackage(GifPackage(4, "晚安", listOf("晚安"), 1, 2))
        val gif = GifFragment()
        val fragments = main().get().supportFragmentManager
        // GifFragment sits on no tab here: it is added over MainActivity's content and shown at
        // once by commitNow.
        fragments.beginTransaction().add(android.R.id.content, gif).commitNow()
        idle()
        val list = gif.requireView().list()
        // Waits for the five GIF packages from the fetch.
        idleUntil { list.adapter!!.itemCount == 5 }
        assertEquals(listOf("晚安 更新", "生气 安装", "开心 安装", "热门动图 安装", "随机动图 安装"), list.rows(*states))

        // The fragment's own model regroups at once, before the row is bound again.
        val model = ViewModelProvider(gif)[GifViewModel::class.java]
        // An active observer shows the list is bound to this model while the view is up.
        assertTrue(model.packages.hasActiveObservers())
        val happy = GifPackage(3, "开心", listOf("哈哈", "开心", "lol"), 1652000000000, 2)
        DataManager.addGifPackage(happy)
        assertEquals(ActionPackageStatus.Installed, model.statusOfPackage(happy))
        idle()
        // After an idle, position 1 shows 开心 as installed.
        assertEquals("开心 已安装", list.rows(*states)[1])

        // Back from the back stack it shows a new view; removed, its model leaves EventBus.
        val view = gif.requireView()
        // Replacing the fragment with an empty Fragment on the back stack destroys gif's view, and
        // popping the stack creates a new one.
        fragments.beginTransaction().replace(android.R.id.content, Fragment()).addToBackStack(null).commit()
        idle(1)
        fragments.popBackStackImmediate()
        assertNotSame(view, gif.requireView())
        fragments.beginTransaction().remove(gif).commitNow()
        assertFalse(EventBus.getDefault().isRegistered(model))
    }

    @Test
    fun pagesLeftBehindAreRemovedWithTheirViewModelsAndComeBackNew() {
        resetData()
        // Starts on tab 1, the keyboards page, whose model therefore has active observers.
        val activity = main(1).get()
        val fragments = activity.supportFragmentManager
        val pool = fragments.fragments.first { it is PackagePoolFragment }
        val keyboards = ViewModelProvider(fragments.fragments.first { it is KeyboardFragment })[KeyboardViewModel::class.java]
        assertTrue(keyboards.keyboards.hasActiveObservers())
        val model = ViewModelProvider(pool)[PackageViewModel::class.java]
        // An uninstall regroups the page's own model at once.
        val sloth = model.packages.value!!.first { it.id == 88 }
        DataManager.deletePackage(sloth)
        assertEquals(ActionPackageStatus.Normal, model.statusOfPackage(sloth))

        val tabs = activity.requireViewById<TabLayout>(R.id.tabLayout)
        // Steps through tabs 2 and 3 and back to 0, idling after each, so the pool and keyboards
        // pages are left behind before the pool returns.
        for (tab in listOf(2, 3, 0)) {
            tabs.getTabAt(tab)!!.select()
            idle(1)
        }
        // Neither the pool's model nor the keyboards' model stays registered with EventBus.
        assertFalse(EventBus.getDefault().isRegistered(model) || EventBus.getDefault().isRegistered(keyboards))
        val again = fragments.fragments.first { it is PackagePoolFragment }
        // Tab 0 now holds a new PackagePoolFragment instance.
        assertNotSame(pool, again)
        // Still five rows: the uninstalled 88 stays listed, now as a package to install.
        assertEquals(5, again.requireView().list().adapter!!.itemCount)
    }
}
