package com.calnolix.foolkeyboard

import android.content.Context
import android.view.inputmethod.InputMethodManager
import com.calnolix.foolkeyboard.main.view.MainActivity

object Global {
    lateinit var appCtx: Context
    var mainActivity: MainActivity? = null

    fun isKeyboardInstalled(): Boolean {
        val imeManager = appCtx.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val keyboards = imeManager.enabledInputMethodList
        for (keyboard in keyboards) {
            if (keyboard.packageName.contains("foolkeyboard", true)) {
                return true
            }
        }

        return false
    }
}
