// Stand-in for the Facebook Audience Network SDK (not rebuilt): a load fills at once, nothing is fetched or shown.
// The load config of an ad: it carries the listener that the app gives.
package com.facebook.ads;

@SuppressWarnings("unchecked")
abstract class LoadAdConfig<L extends AdListener, C extends LoadAdConfig<L, C>> {
    L listener;

    public C withAdListener(L listener) {
        this.listener = listener;
        return (C) this;
    }

    public C build() {
        return (C) this;
    }
}
