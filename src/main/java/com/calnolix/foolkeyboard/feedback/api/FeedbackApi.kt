package com.calnolix.foolkeyboard.feedback.api

import retrofit2.http.Body
import retrofit2.http.POST

interface FeedbackApi {
    /**
     * The relative path resolves against the Retrofit base URL.
     */
    @POST("other/feedback")
    suspend fun feedback(@Body req: FeedbackReq): Void
}
