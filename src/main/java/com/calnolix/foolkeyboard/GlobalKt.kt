@file:JvmName("GlobalKt")

package com.calnolix.foolkeyboard

const val curve_screen_adapt = "curve_screen_adapt"
const val keyboard_data_need_update_key = "keyboard_data_need_update_key"
const val settings_left_hand_key = "settings_left_hand_key"
const val use_s3_directly = "use_s3_directly"
