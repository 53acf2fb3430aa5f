// Stand-in for the AdColony SDK (not rebuilt): a request fills at once, nothing is fetched or shown.
package com.adcolony.sdk;

public class AdColonyAdSize {
    public static final AdColonyAdSize BANNER = new AdColonyAdSize(50);

    final int heightDp;

    private AdColonyAdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}
