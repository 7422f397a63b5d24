// Stand-in for AppCenter Crashes, which can't be had here (it would send to an outside host): only named at start.
package com.microsoft.appcenter.crashes;

public class Crashes {
}
