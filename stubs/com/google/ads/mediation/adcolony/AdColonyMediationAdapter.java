// Stand-in for the AdColony mediation adapter's helpers: its log tag and the error for an unfilled request.
package com.google.ads.mediation.adcolony;

import com.google.android.gms.ads.AdError;

public final class AdColonyMediationAdapter {
    public static final String TAG = "AdColonyMediationAdapter";

    private AdColonyMediationAdapter() {
    }

    public static AdError createSdkError() {
        return new AdError(3, "AdColony request was not filled.", "com.google.ads.mediation.adcolony");
    }
}
