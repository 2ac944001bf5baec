// Stand-in for the AdColony mediation adapter: holds the interstitial (b) and banner view (d) it was given.
package com.jirbo.adcolony;

import com.google.android.gms.ads.mediation.MediationBannerAdapter;
import com.google.android.gms.ads.mediation.MediationInterstitialAdapter;

import com.adcolony.sdk.AdColonyAdView;
import com.adcolony.sdk.AdColonyInterstitial;

public class AdColonyAdapter implements MediationInterstitialAdapter, MediationBannerAdapter {
    public AdColonyInterstitial b;
    public AdColonyAdView d;
}
