// Stand-in for Google Mobile Ads, which can't be had here (not served): the adapters' states, by name.
package com.google.android.gms.ads.initialization;

import java.util.Map;

public interface InitializationStatus {
    Map<String, Object> getAdapterStatusMap();
}
