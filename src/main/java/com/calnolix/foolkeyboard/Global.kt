/*
 * Holds string keys and process-wide state: the application context, which FoolApplication sets,
 * and the current main activity.
 */
package com.calnolix.foolkeyboard

import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity

const val curve_screen_adapt = "curve_screen_adapt"
const val keyboard_data_need_update_key = "keyboard_data_need_update_key"
const val settings_left_hand_key = "settings_left_hand_key"
const val use_s3_directly = "use_s3_directly"

object Global {
    /**
     * Reading this before FoolApplication.onCreate assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var appCtx: Context
    var mainActivity: AppCompatActivity? = null

    /**
     * Checks enabled input methods, not merely installed ones, for a package name containing
     * "foolkeyboard" in any case.
     */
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
