// Stand-in for the AdColony SDK entry point: serves no ad; a request answers "not filled" to the listener.
package com.adcolony.sdk;

import android.os.Handler;
import android.os.Looper;

public final class AdColony {
    private AdColony() {
    }

    public static void requestInterstitial(final String zoneId, final AdColonyInterstitialListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onRequestNotFilled(new AdColonyZone(zoneId));
            }
        });
    }
}
