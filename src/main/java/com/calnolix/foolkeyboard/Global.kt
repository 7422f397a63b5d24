package com.calnolix.foolkeyboard

import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity

object Global {
    lateinit var appCtx: Context
    var mainActivity: AppCompatActivity? = null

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
