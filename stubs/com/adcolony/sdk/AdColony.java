// Stand-in for the AdColony SDK (not rebuilt): a request fills at once, nothing is fetched or shown.
package com.adcolony.sdk;

import android.app.Activity;
import android.content.Context;

public class AdColony {
    private static Context context;

    public static void configure(Activity activity, String appId) {
        context = activity.getApplicationContext();
    }

    public static void requestInterstitial(String zoneId, AdColonyInterstitialListener listener) {
        listener.onRequestFilled(new AdColonyInterstitial(listener));
    }

    // the banner is a blank view of the size's height
    public static void requestAdView(String zoneId, AdColonyAdViewListener listener, AdColonyAdSize size) {
        AdColonyAdView view = new AdColonyAdView(context);
        view.setMinimumHeight((int) (size.heightDp * context.getResources().getDisplayMetrics().density));
        listener.onRequestFilled(view);
    }
}
