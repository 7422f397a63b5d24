/*
 * On process start, it starts crash and analytics reporting, publishes the application context,
 * initializes MMKV and screen scaling, loads local data and starts the ads SDK, in that order.
 */
package com.calnolix.foolkeyboard

import android.app.Application
import android.util.Log
import com.google.android.gms.ads.MobileAds
import com.microsoft.appcenter.AppCenter
import com.microsoft.appcenter.analytics.Analytics
import com.microsoft.appcenter.crashes.Crashes
import com.tencent.mmkv.MMKV
import com.calnolix.foolkeyboard.extension.fromIphone11PointToDp
import me.jessyan.autosize.AutoSizeConfig

class FoolApplication: Application() {
    override fun onCreate() {
        super.onCreate()

        AppCenter.start(
            this,
            "<APP_CENTER_SECRET>",
            Analytics::class.java, Crashes::class.java
        );

        // Assigned before anything below runs, since Global.appCtx is a lateinit property read by
        // other code such as AdManager.
        Global.appCtx = this.applicationContext

        MMKV.initialize(Global.appCtx)
        AutoSizeConfig.getInstance().setDesignWidthInDp(414.fromIphone11PointToDp)
        AutoSizeConfig.getInstance().setDesignHeightInDp(896.fromIphone11PointToDp) // 基于 iPhone 11 测量的屏幕点数

        DataManager.loadLocalDataIfNeeded()

        // The callback only logs the adapter statuses.
        MobileAds.initialize(this) { status ->
            Log.i(
                "MobileAds", "status: ${status.adapterStatusMap.values}"
            )
        }
    }
}
