// Stand-in for the AdColony SDK (not rebuilt): a request fills at once, nothing is fetched or shown.
package com.adcolony.sdk;

public abstract class AdColonyAdViewListener {
    public abstract void onRequestFilled(AdColonyAdView ad);

    public void onRequestNotFilled(AdColonyZone zone) {
    }
}
