/*
 * Pairs a question's display text with the answer panel it opens.
 */
package com.calnolix.foolkeyboard.faq.model

data class FaqItem(
    val question: String,
    val answer: AnswerType
)
