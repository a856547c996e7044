// Stand-in for the Mobile Ads SDK, which no registry serves: only the members that MainActivity calls.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    /** Nothing is fetched: initialisation completes at once. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // The listener runs before initialize returns, with a status that holds no adapter states,
        // whereas the real SDK reports later.
        listener.onInitializationComplete(new InitializationStatus());
    }

    /** No ad server is asked, so there is nothing to apply the configuration to. */
    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }
}
