/*
 * Numeric codes, passed in intent extras, select which FAQ answer is displayed.
 */
package com.calnolix.foolkeyboard.faq.model

enum class AnswerType(val raw: Int) {
    // 在微信中使用的说明
    Wechat(0),
    // 解决广告加载不出来
    Ad(1),
}
