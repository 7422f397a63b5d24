// Stand-in for AppCenter Analytics, which can't be had here (it would send to an outside host): it logs each event.
package com.microsoft.appcenter.analytics;

import android.util.Log;
import java.util.Map;

public class Analytics {
    public static void trackEvent(String name) {
        trackEvent(name, null);
    }

    public static void trackEvent(String name, Map<String, String> properties) {
        Log.i("Analytics", name + (properties == null ? "" : " " + properties));
    }
}
