// Stand-in for the Facebook Audience Network SDK (not rebuilt): a load fills at once, nothing is fetched or shown.
// The banner is a blank view of the size's height.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {
    public AdView(Context context, String placementId, AdSize size) {
        super(context);
        setMinimumHeight((int) (size.heightDp * context.getResources().getDisplayMetrics().density));
    }

    public AdViewLoadConfig buildLoadAdConfig() {
        return new AdViewLoadConfig();
    }

    public void loadAd(AdViewLoadConfig config) {
        if (config.listener != null) config.listener.onAdLoaded(this);
    }

    public void destroy() {
    }

    public static class AdViewLoadConfig extends LoadAdConfig<AdListener, AdViewLoadConfig> {
    }
}
