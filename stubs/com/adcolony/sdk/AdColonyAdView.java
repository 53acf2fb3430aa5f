// Stand-in for the AdColony SDK (not rebuilt): a request fills at once, nothing is fetched or shown.
package com.adcolony.sdk;

import android.content.Context;
import android.view.View;

public class AdColonyAdView extends View {
    AdColonyAdView(Context context) {
        super(context);
    }
}
