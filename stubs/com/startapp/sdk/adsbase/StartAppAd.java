// Stand-in for the Start.io (StartApp) SDK (not rebuilt): the full-screen ad is taken as shown at once; nothing is fetched or shown.
package com.startapp.sdk.adsbase;

import android.content.Context;

public class StartAppAd {
    public static void showAd(Context context) {
    }
}
