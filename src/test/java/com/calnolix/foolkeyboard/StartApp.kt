/*
 * Opens MainActivity in Robolectric, selects each tab and runs the looper, then draws the window's
 * decor view into a PNG under target/screens. It then builds a FoolKeyboard service and draws its
 * input view the same way. That view has no window to size it, so it is measured and laid out at
 * 1080x780 px first. Reading backend first starts the server and points the app's hosts at it
 * before the activity's first request.
 */
package com.calnolix.foolkeyboard

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.calnolix.foolkeyboard.ime.FoolKeyboard
import com.calnolix.foolkeyboard.main.view.MainActivity
import com.google.android.material.tabs.TabLayout
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command: runs the app in Robolectric against the backend stand-in and writes
 * a picture of each tab of MainActivity and of FoolKeyboard's input view.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    /**
     * Relative to the working directory; made at construction so each save can open its file.
     */
    private val dir = File("target/screens").apply { mkdirs() }

    @Test
    fun start() {
        println("Backend stand-in at http://127.0.0.1:${backend.port()}/keyboard/")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)!!
        for (i in 0 until tabs.tabCount) {
            tabs.getTabAt(i)!!.select()
            // Twenty rounds of a 50 ms sleep and 1 s of looper time, so what the tab loads in the
            // background is drawn.
            idle(20)
            save(activity.window.decorView, "main_tab_$i.png")
        }

        val keyboard = Robolectric.buildService(FoolKeyboard::class.java).create().get()
        val view = keyboard.onCreateInputView()
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(780, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 780)
        save(view, "keyboard_input_view.png")
    }

    private fun save(view: View, name: String) {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File(dir, name)
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Wrote ${file.absolutePath}")
    }
}
