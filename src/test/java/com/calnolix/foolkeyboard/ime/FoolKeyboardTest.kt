/*
 * Each test resets DataManager and shapes keyboards and packages. start() then builds a service
 * whose privileged operations are swapped for a recording proxy, and calls input(), which starts
 * input on the fake connection, creates the view and lays it out. A downward drag on drawContainer
 * (pull) draws a card into stageRecyclerView; an upward one (push) sends it. Push and the switch
 * button show up in log, times and switched, the shared records the assertions read. start() must
 * come before any view lookup, since service and root are only set there.
 */
package com.calnolix.foolkeyboard.ime

import android.content.ClipboardManager
import android.content.Context
import android.inputmethodservice.InputMethodService
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputContentInfo
import android.view.inputmethod.InputMethod
import android.widget.TextView
import androidx.core.view.inputmethod.EditorInfoCompat
import androidx.recyclerview.widget.RecyclerView
import com.android.internal.infra.AndroidFuture
import com.android.internal.inputmethod.IInputMethodPrivilegedOperations
import com.android.internal.inputmethod.InputMethodPrivilegedOperations
import com.calnolix.foolkeyboard.DataManager
import com.calnolix.foolkeyboard.R
import com.calnolix.foolkeyboard.idle
import com.calnolix.foolkeyboard.idleUntil
import com.calnolix.foolkeyboard.model.Action
import com.calnolix.foolkeyboard.model.ActionCard
import com.calnolix.foolkeyboard.model.ActionPackage
import com.calnolix.foolkeyboard.model.ActionType
import com.calnolix.foolkeyboard.model.GifPackage
import com.calnolix.foolkeyboard.model.Keyboard
import com.calnolix.foolkeyboard.resetData
import com.tencent.mmkv.MMKV
import java.io.File
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ServiceController

/**
 * FoolKeyboard as the system runs it: the input connection comes through InputMethod.startInput,
 * the input view is laid out at 1080x780 px, gestures are touches on drawContainer. The GIF test
 * runs first: FileProvider keeps the files dir of the first test, where DataManager keeps its own.
 */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class FoolKeyboardTest {
    /**
     * Every controller built, so tearDown destroys each instance when a test calls start() more
     * than once.
     */
    private val services = mutableListOf<ServiceController<FoolKeyboard>>()
    /**
     * One entry per call the keyboard makes on the connection: the text, "action <code>" for an
     * editor action, or "<mime> <uri>" for content.
     */
    private val log = mutableListOf<String>()
    /**
     * Uptime of each commitText only, so times[1] - times[0] is the gap between the first two
     * texts, whatever actions fall between.
     */
    private val times = mutableListOf<Long>()
    private val switched = mutableListOf<Boolean>()
    /**
     * A full-editor connection on a throwaway view whose overrides record instead of editing;
     * commitText adds to both lists, since both add calls return true.
     */
    private val connection = object : BaseInputConnection(View(RuntimeEnvironment.getApplication()), true) {
        override fun commitText(text: CharSequence, position: Int) = times.add(SystemClock.uptimeMillis()) && log.add("$text")
        override fun performEditorAction(action: Int) = log.add("action $action")
        override fun commitContent(info: InputContentInfo, flags: Int, opts: Bundle?) =
            log.add("${info.description.getMimeType(0)} ${info.contentUri}")
    }
    private lateinit var service: FoolKeyboard
    private lateinit var root: View

    @After
    fun tearDown() = services.forEach { it.destroy() }

    /** A new service instance; the system's privileged operations record the switch requests. */
    private fun start(gif: Boolean = false) {
        service = Robolectric.buildService(FoolKeyboard::class.java).also { services += it }.create().get()
        // mPrivOps is private in InputMethodService, so it is opened by reflection; setting the
        // proxy into it routes the service's switch requests here instead of to the system.
        val ops = InputMethodService::class.java.getDeclaredField("mPrivOps").apply { isAccessible = true }
        (ops.get(service) as InputMethodPrivilegedOperations).set(Proxy.newProxyInstance(
            javaClass.classLoader, arrayOf(IInputMethodPrivilegedOperations::class.java)
        ) { _, method, args ->
            if (method.name == "switchToNextInputMethod") {
                switched += args[0] as Boolean
                @Suppress("UNCHECKED_CAST")
                (args[1] as AndroidFuture<Boolean>).complete(true)
            }
            null
        } as IInputMethodPrivilegedOperations)
        // The view is created inside input(), after startInput and before onStartInputView, so it
        // exists when the service starts showing it.
        input(gif) { root = service.onCreateInputView() }
    }

    /** The system starting input for an editor that sends with IME_ACTION_SEND, then the view. */
    private fun input(gif: Boolean = false, show: () -> Unit = {}) {
        // With IME_ACTION_SEND, a push is expected to follow each committed text with
        // performEditorAction of that code.
        val info = EditorInfo().apply { imeOptions = EditorInfo.IME_ACTION_SEND }
        // Only here does the editor take GIFs; without it the keyboard puts a GIF on the clipboard
        // instead, as the GIF test checks.
        if (gif) EditorInfoCompat.setContentMimeTypes(info, arrayOf("image/gif"))
        (service.onCreateInputMethodInterface() as InputMethod).startInput(connection, info)
        show()
        service.onStartInputView(info, false)
        // No window lays the view out, so this runs after every start of input.
        lay()
    }

    private fun lay() {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(780, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 780)
    }

    private fun <T : View> view(id: Int) = root.findViewById<T>(id)!!

    private fun text(id: Int) = view<TextView>(id).text.toString()

    /** A finger on drawContainer moving dy px (down pulls, up pushes), then lifted. */
    private fun drag(dy: Float) {
        val t = SystemClock.uptimeMillis()
        val draw = view<View>(R.id.drawContainer)
        draw.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, 300f, 0))
        // One move whose added batch sample, 20 ms later, puts the finger dy px away: drag(300f)
        // ends at y 600, drag(-300f) at y 0.
        draw.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10f, 300f, 0)
            .apply { addBatch(t + 20, 10f, 300f + dy, 1f, 1f, 0) })
        draw.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 10f, 300f + dy, 0))
    }

    private fun pull() {
        drag(300f)
        // Two looper rounds let the draw post back; the new layout then creates the stage list's
        // rows, which rows() counts.
        idle(2)
        lay()
    }

    /** Runs the looper until the drawn GIF has loaded. */
    private fun loaded() = idleUntil { view<View>(R.id.gifLoadingIndicator).visibility != View.VISIBLE }

    /** The shown actions: texts, and delays as the cell words them. */
    private fun rows() = view<RecyclerView>(R.id.stageRecyclerView).let { list ->
        (0 until list.childCount).map {
            val row = list.getChildAt(it)
            "${(row.findViewById<TextView>(R.id.textView) ?: row.findViewById(R.id.delayTextView))!!.text}"
        }
    }

    /** A custom package with one card of these actions; returns its id. */
    private fun custom(name: String, vararg actions: Pair<ActionType, String>): Int {
        // Each action gets the next custom action id, and the card lists them in the given order.
        val ids = actions.map { (type, content) ->
            DataManager.nextCustomActionId().also { DataManager.addCustomAction(Action(it, type.raw, content)) }
        }
        val card = ActionCard(DataManager.nextCustomCardId(), name, ids, 0)
        DataManager.addCustomCard(card)
        return DataManager.nextCustomPackageId()
            .also { DataManager.addCustomPackage(ActionPackage(it, name, listOf(card.id), 0.0, 0, 1)) }
    }

    /** Keyboard 1 holding just these packages, the one used last time. */
    private fun keyboard(packages: List<Int>, gifPackages: List<Int>? = null) {
        // Added under id 1, which the seeded data already has; the tests then find keyboard 1
        // holding just these packages.
        DataManager.addKeyboard(Keyboard(1, "日常键盘", 0.0, packages, gifPackages))
        MMKV.defaultMMKV().putInt("last_keyboard", 1)
    }

    @Test
    fun aGifResultIsCommittedAsContentOrCopiedToTheClipboard() {
        resetData()
        DataManager.addGifPackage(GifPackage(3, "开心", listOf("哈哈"), 0, 2))
        keyboard(listOf(), listOf(3))
        // The first editor accepts image/gif, so the push should commit content.
        start(gif = true)
        pull()
        // The pull fetches a GIF from the backend; the loading indicator hides once it has
        // arrived.
        loaded()
        assertEquals(service.getString(R.string.ime_source, "开心"), text(R.id.sourceTextView))
        drag(-300f)
        idle(3)
        val gif = File("stubs/data/gifs/party.gif").readBytes()
        // The file that FileProvider's "gifs" root maps the URI to.
        val read = { uri: Uri -> File(service.filesDir, uri.path!!).readBytes() }
        val (mime, uri) = log[0].split(" ")
        assertEquals("image/gif", mime)
        assertArrayEquals(gif, read(Uri.parse(uri)))
        // Committed content is followed by the send action alone, with no text.
        assertEquals(listOf("action ${EditorInfo.IME_ACTION_SEND}"), log.drop(1))

        // An editor that takes no GIF: the next card's GIF goes to the clipboard.
        input()
        pull()
        loaded()
        drag(-300f)
        idle(3)
        val clipboard = service.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clipboard item's URI maps into the same files dir and must hold the same bytes.
        assertArrayEquals(gif, read(clipboard.primaryClip!!.getItemAt(0).uri))
        // The clipboard path commits nothing, so the log still holds only the two entries of the
        // first push.
        assertEquals(2, log.size)
    }

    @Test
    fun inputViewShowsTheKeyboardChoosesAnotherAndSwitchesInputMethod() {
        resetData()
        MMKV.defaultMMKV().putInt("last_keyboard", 1)
        start()
        assertEquals("日常键盘", text(R.id.currentKeyboard))
        // By default the stage list sits left of the draw area and the root has no left padding.
        assertTrue(view<View>(R.id.stageRecyclerView).right <= view<View>(R.id.drawContainer).left)
        assertEquals(0, root.paddingLeft)

        view<View>(R.id.keyboardButton).performClick()
        lay()
        val list = view<RecyclerView>(R.id.keyboardRecyclerView)
        assertEquals(View.VISIBLE, view<View>(R.id.keyboardSelector).visibility)
        assertEquals(2, list.childCount)
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.nameTextView)!!.text == "怼人键盘" }.performClick()
        assertEquals("怼人键盘", text(R.id.currentKeyboard))
        assertEquals(View.GONE, view<View>(R.id.keyboardSelector).visibility)
        pull()
        // After choosing 怼人键盘, a pull draws from the package 怼人专用.
        assertEquals(service.getString(R.string.ime_source, "怼人专用"), text(R.id.sourceTextView))

        view<View>(R.id.switchButton).performClick()
        assertEquals(listOf(false), switched)

        // The next start keeps the chosen keyboard; left-hand and curve-screen settings apply.
        MMKV.defaultMMKV().putBoolean("settings_left_hand_key", true).putBoolean("curve_screen_adapt", true)
        start()
        assertEquals("怼人键盘", text(R.id.currentKeyboard))
        assertTrue(view<View>(R.id.drawContainer).right <= view<View>(R.id.stageRecyclerView).left)
        assertTrue(root.paddingLeft > 0)

        DataManager.getKeyboards().forEach { DataManager.deleteKeyboard(it) }
        start()
        assertEquals(service.getString(R.string.ime_no_keyboard), text(R.id.currentKeyboard))
    }

    @Test
    fun pullDrawsACardOfTheKeyboardAndShowsItsActionsAndSource() {
        resetData()
        MMKV.defaultMMKV().putInt("last_keyboard", 2)
        start()
        pull()
        // The test expects keyboard 2 of the seed to draw from package 153, so the source line
        // names it.
        val pack = DataManager.getPackage(153)!!
        assertEquals(service.getString(R.string.ime_source, pack.name), text(R.id.sourceTextView))
        // Each card's expected rows in order: a delay's content goes through timer_unit_str, as
        // the cell shows it; other actions show their content.
        val cards = pack.cardIds.map { card ->
            DataManager.getCard(card)!!.actionIds.mapNotNull { DataManager.getAction(it) }.map {
                if (it.type == ActionType.Delay.raw) service.getString(R.string.timer_unit_str, it.content) else it.content
            }
        }
        // The rows must equal one whole card of the package; the emptiness check keeps an empty
        // list from passing.
        assertTrue(rows().isNotEmpty() && rows() in cards)
    }

    @Test
    fun pushCommitsTextsWithTheEditorActionAndWaitsDelays() {
        resetData()
        keyboard(listOf(custom("演戏", ActionType.Text to "在吗", ActionType.Delay to "2", ActionType.Text to "我先走了")))
        start()
        pull()
        assertEquals(listOf("在吗", "2 秒", "我先走了"), rows())
        val action = "action ${EditorInfo.IME_ACTION_SEND}"
        drag(-300f)
        // idle() runs ten 1 s looper steps, more than the 2 s delay needs.
        idle()
        assertEquals(listOf("在吗", action, "我先走了", action), log)
        // The second text comes at least 2000 ms of uptime after the first, the delay's 2 s.
        assertTrue(times[1] - times[0] >= 2000)
    }

    @Test
    fun nextInputReloadsChangedDataAndReplacesADeletedKeyboard() {
        resetData()
        MMKV.defaultMMKV().putInt("last_keyboard", 2)
        start()
        assertEquals("怼人键盘", text(R.id.currentKeyboard))
        // Behind the running service, keyboard 1 gets a new custom package and the shown keyboard
        // 2 is deleted.
        DataManager.addKeyboard(DataManager.getKeyboard(1)!!.apply { packages = listOf(custom("新包", ActionType.Text to "新来的")) })
        DataManager.deleteKeyboard(DataManager.getKeyboard(2)!!)
        // A new start of input reloads the data and, with the shown keyboard gone, falls back to
        // keyboard 1.
        input()
        assertEquals("日常键盘", text(R.id.currentKeyboard))
        pull()
        assertEquals(service.getString(R.string.ime_source, "新包"), text(R.id.sourceTextView))
        assertEquals(listOf("新来的"), rows())

        // An empty keyboard that gets a package while the view shows draws from it at the next pull.
        keyboard(listOf())
        input()
        keyboard(listOf(custom("后来", ActionType.Text to "后来的")))
        pull()
        assertEquals(listOf("后来的"), rows())
    }
}
