package com.calnolix.foolkeyboard.feedback.api

import retrofit2.http.Body
import retrofit2.http.POST

interface FeedbackApi {
    /**
     * The relative path resolves against the Retrofit base URL. The reply's body is not read.
     */
    @POST("other/feedback")
    suspend fun feedback(@Body req: FeedbackReq): Unit
}
