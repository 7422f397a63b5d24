/*
 * Body of the feedback POST, where contact is optional and may be null.
 */
package com.calnolix.foolkeyboard.feedback.api

data class FeedbackReq(
    val text: String,
    val contact: String?,
)
