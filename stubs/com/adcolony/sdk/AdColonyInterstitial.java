// Stand-in for the AdColony SDK (not rebuilt): a request fills at once, nothing is fetched or shown.
// show() reports the ad as opened, then closed.
package com.adcolony.sdk;

public class AdColonyInterstitial {
    private final AdColonyInterstitialListener listener;
    private boolean destroyed;

    AdColonyInterstitial(AdColonyInterstitialListener listener) {
        this.listener = listener;
    }

    public boolean show() {
        if (destroyed) return false;
        listener.onOpened(this);
        listener.onClosed(this);
        return true;
    }

    public boolean destroy() {
        destroyed = true;
        return true;
    }
}
