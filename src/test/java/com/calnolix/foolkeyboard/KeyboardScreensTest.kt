/*
 * Robolectric tests of the keyboards tab, the keyboard editor and the settings tab, driven through
 * the shared helpers main, page, list, row, tap and opened. main(1) and main(3) open MainActivity
 * on those tabs after the upgrade prompt has been declined. Each change is checked both on screen
 * and through DataManager.
 */
package com.calnolix.foolkeyboard

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.view.inputmethod.InputMethodInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.core.view.isVisible
import com.calnolix.foolkeyboard.faq.view.AnswerActivity
import com.calnolix.foolkeyboard.faq.view.FaqActivity
import com.calnolix.foolkeyboard.ime.FoolKeyboard
import com.calnolix.foolkeyboard.keyboard.view.KeyboardEditActivity
import com.calnolix.foolkeyboard.keyboard.view.KeyboardFragment
import com.calnolix.foolkeyboard.model.ActionPackage
import com.calnolix.foolkeyboard.settings.view.SettingsFragment
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class KeyboardScreensTest {
    /**
     * View ids whose texts rows() joins into lines such as "日常键盘 2 个弹药包".
     */
    private val nameAndCount = intArrayOf(R.id.nameTextView, R.id.packagesCountTextView)

    @Test
    fun keyboardsTabListsKeyboardsOrEmptyIndicatorAndOpensTheEditor() {
        resetData()
        val page = main(1).get().page<KeyboardFragment>()
        assertEquals(setOf("日常键盘 2 个弹药包", "怼人键盘 1 个弹药包"), page.list().rows(*nameAndCount).toSet())
        page.list().row(0).tap()
        // The editor opened from a row shows that keyboard's name in its name field.
        assertEquals(page.list().row(0).text(R.id.nameTextView), opened<KeyboardEditActivity>().window.decorView.text(R.id.nameEditText))

        // Two changes in one turn of the main thread both reach the list.
        DataManager.getKeyboards().forEach { DataManager.deleteKeyboard(it) }
        idle(1)
        assertEquals(0, page.list().adapter!!.itemCount)
        assertTrue(page.requireViewById<View>(R.id.emptyIndicator).isVisible)
    }

    /** Toggles the editor's rows of the given packages. */
    private fun View.toggle(vararg names: String) {
        val list = list()
        // row() scrolls each row into view before its name is read, so rows below the visible area
        // are reached too.
        for (i in 0 until list.adapter!!.itemCount) list.row(i).takeIf { it.text(R.id.nameTextView) in names }?.tap()
        idle()
    }

    /**
     * Names of the rows whose checkMark view is visible; a row without that view counts as
     * unchecked.
     */
    private fun View.checked() = list().run {
        (0 until adapter!!.itemCount).mapNotNull { i ->
            row(i).takeIf { it.findViewById<View?>(R.id.checkMark)?.isVisible == true }?.text(R.id.nameTextView)
        }.toSet()
    }

    @Test
    fun keyboardIsCreatedThenRenamedWithAPackageToggledKeepingItsCustomPackageThenDeleted() {
        resetData()
        // Custom package 1000001 lets the test check that editing a keyboard keeps its custom
        // package.
        DataManager.addCustomPackage(ActionPackage(1000001, "自制", listOf(1), 0.0, 0, 0))
        val page = main(1).get().page<KeyboardFragment>()
        page.tap(R.id.addKeyboard)
        val create = opened<KeyboardEditActivity>().window.decorView
        create.requireViewById<EditText>(R.id.nameEditText).setText("我的键盘")
        create.toggle("敷衍大师", "自制")
        create.tap(R.id.saveTextView)
        idle()
        // single fails unless exactly one keyboard has this name.
        val id = DataManager.getKeyboards().single { it.name == "我的键盘" }.id
        assertEquals(setOf(88, 1000001), DataManager.getKeyboard(id)!!.packages.toSet())

        // The new keyboard is now the list's first row.
        page.list().row(0).tap()
        val edit = opened<KeyboardEditActivity>()
        val view = edit.window.decorView
        assertEquals(setOf("敷衍大师", "自制"), view.checked())
        view.requireViewById<EditText>(R.id.nameEditText).setText("新键盘")
        view.toggle("怼人专用")
        view.tap(R.id.closeImageView)
        // Declining the close prompt keeps the editor open with its unsaved name and toggle.
        alert().answer(DialogInterface.BUTTON_NEGATIVE)
        assertFalse(edit.isFinishing)
        view.tap(R.id.saveTextView)
        idle()
        // Three packages: 88 and 1000001 kept, and 153 (怼人专用) added by the toggle.
        assertEquals("新键盘 3 个弹药包", page.list().row(0).run { nameAndCount.joinToString(" ") { text(it) } })
        assertEquals(setOf(88, 153, 1000001), DataManager.getKeyboard(id)!!.packages.toSet())

        page.list().row(0).tap()
        opened<KeyboardEditActivity>().window.decorView.tap(R.id.deleteTextView)
        alert().answer(DialogInterface.BUTTON_POSITIVE)
        assertNull(DataManager.getKeyboard(id))
        // Only the two seeded keyboards remain.
        assertEquals(2, page.list().adapter!!.itemCount)
    }

    @Test
    fun settingsStoreSwitchesOpenFaqAnswersAboutAndInputMethodSettingsWhileNotEnabled() {
        resetData()
        val controller = main(3)
        val activity = controller.get()
        val list = activity.page<SettingsFragment>().list()
        // Rows 0 and 1 switch settings_left_hand_key and curve_screen_adapt, which MMKV then holds
        // as true.
        list.row(0).tap(R.id.optionSwitch)
        list.row(1).tap(R.id.optionSwitch)
        assertTrue(listOf("settings_left_hand_key", "curve_screen_adapt").all { MMKV.defaultMMKV().getBoolean(it, false) })

        list.row(2).tap()
        val faq = opened<FaqActivity>().window.decorView.list()
        // Each FAQ question opens an AnswerActivity that repeats the question and shows exactly
        // one answer view: answerWechat for the first, answerAd for the second.
        for ((i, shown) in listOf(R.id.answerWechat, R.id.answerAd).withIndex()) {
            val question = faq.row(i).text(R.id.titleTextView)
            faq.row(i).tap()
            val answer = opened<AnswerActivity>().window.decorView
            assertEquals(question, answer.text(R.id.questionTextView))
            assertEquals(listOf(shown), listOf(R.id.answerWechat, R.id.answerAd).filter { answer.requireViewById<View>(it).isVisible })
        }

        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Row 4 starts a VIEW intent, and row 5's install button opens the system input method
        // settings.
        list.row(4).tap()
        assertEquals(Intent.ACTION_VIEW, app.nextStartedActivity.action)
        list.row(5).tap(R.id.installButton)
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, app.nextStartedActivity.action)

        // Once the keyboard is enabled, the install row goes on the next resume.
        shadowOf(activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .setEnabledInputMethodInfoList(listOf(InputMethodInfo(activity.packageName, FoolKeyboard::class.java.name, "", null)))
        // The install row, at position 5 before, is gone after the resume, leaving 5 rows.
        controller.pause().resume()
        idle()
        assertEquals(5, list.adapter!!.itemCount)
    }
}
