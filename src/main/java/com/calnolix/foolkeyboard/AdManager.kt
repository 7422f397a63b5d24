/*
 * Loads one rewarded ad per call and shows it on the given activity as soon as it arrives. It
 * reports back through finish: null once the user earns the reward, or the load error message. The
 * isLoading flag is shared across calls and is cleared on either load outcome.
 */
package com.calnolix.foolkeyboard

import android.app.Activity
import android.util.Log
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.microsoft.appcenter.analytics.Analytics

object AdManager {
    const val ad_unit_id = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
    private var rewardedAd: RewardedAd? = null
    private var isLoading = false

    fun showAd(activity: Activity, finish: (String?) -> Unit) {
        // A call made while a load is pending returns without ever invoking its finish callback.
        if (isLoading) {
            return
        }
        isLoading = true
        val adRequest = AdRequest.Builder().build()

        RewardedAd.load(Global.appCtx, ad_unit_id, adRequest, object : RewardedAdLoadCallback() {
            override fun onAdLoaded(ad: RewardedAd) {
                rewardedAd = ad
                isLoading = false

                ad.show(activity) {
                    finish(null)
                }

                Analytics.trackEvent("request_ad_success")
            }

            override fun onAdFailedToLoad(err: LoadAdError) {
                Log.e("AdManager", err.message)
                isLoading = false
                finish(err.message)
                Analytics.trackEvent("request_ad_error", mapOf("message" to err.message))
            }
        })
    }
}
