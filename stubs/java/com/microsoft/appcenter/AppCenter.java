// Stand-in for the AppCenter SDK, which can't be had here (it would send to an outside host): starting does nothing.
package com.microsoft.appcenter;

import android.app.Application;

public class AppCenter {
    public static void start(Application application, String appSecret, Class<?>... services) {
    }
}
