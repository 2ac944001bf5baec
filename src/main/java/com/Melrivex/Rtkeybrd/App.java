/*
 * Initializes the Audience Network and Google Mobile Ads SDKs when the application starts, with
 * AdInitListener.INSTANCE receiving the Mobile Ads initialization callback.
 */
package com.Melrivex.Rtkeybrd;

import android.app.Application;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;

import app.keyboard.AdInitListener;

/*
===========================================================================================================
    Class For App 
===========================================================================================================
*/ 
public class App extends Application {
    /**
     * Assigned in a static block, so it is not a compile-time constant and other classes read it
     * at runtime instead of inlining it.
     */
    public static final int DEFAULT_THEME_INDEX;

    static {
        DEFAULT_THEME_INDEX = 0;
    }

    @Override
    public final void onCreate() {
        super.onCreate();

        AudienceNetworkAds.initialize(this);
        MobileAds.initialize(getApplicationContext(), AdInitListener.INSTANCE);
    }
}
