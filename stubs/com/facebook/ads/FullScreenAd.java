// Stand-in for the Facebook Audience Network SDK (not rebuilt): a load fills at once, nothing is fetched or shown.
// A full-screen ad: show() reports it as seen to the listener of its load, once a load.
package com.facebook.ads;

abstract class FullScreenAd<L extends AdListener> implements Ad {
    private L listener;
    private boolean loaded;

    void Load(L listener) {
        this.listener = listener;
        loaded = true;
        if (listener != null) listener.onAdLoaded(this);
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        if (!loaded) return false;
        loaded = false;
        if (listener != null) Seen(listener);
        return true;
    }

    public void destroy() {
        listener = null;
        loaded = false;
    }

    abstract void Seen(L listener);
}
