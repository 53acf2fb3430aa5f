// Stand-in for the Facebook Audience Network SDK (not rebuilt): a load fills at once, nothing is fetched or shown.
// show() reports the ad as displayed, then dismissed.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends FullScreenAd<InterstitialAdListener> {
    public InterstitialAd(Context context, String placementId) {
    }

    public InterstitialLoadAdConfig buildLoadAdConfig() {
        return new InterstitialLoadAdConfig();
    }

    public void loadAd() {
        Load(null);
    }

    public void loadAd(InterstitialLoadAdConfig config) {
        Load(config.listener);
    }

    @Override
    void Seen(InterstitialAdListener listener) {
        listener.onInterstitialDisplayed(this);
        listener.onInterstitialDismissed(this);
    }

    public static class InterstitialLoadAdConfig extends LoadAdConfig<InterstitialAdListener, InterstitialLoadAdConfig> {
    }
}
