// Stand-in for the Facebook Audience Network SDK (not rebuilt): a load fills at once, nothing is fetched or shown.
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);

    final int heightDp;

    private AdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}
