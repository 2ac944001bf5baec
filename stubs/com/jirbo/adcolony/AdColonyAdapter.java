// Stand-in for the AdColony mediation adapter: holds the interstitial (b) and banner view (d) it was given.
package com.jirbo.adcolony;

import com.google.android.gms.ads.mediation.MediationBannerAdapter;
import com.google.android.gms.ads.mediation.MediationInterstitialAdapter;

import adcolonysdk.AdColonyAdView;
import adcolonysdk.AdColonyInterstitial;

public class AdColonyAdapter implements MediationInterstitialAdapter, MediationBannerAdapter {
    public AdColonyInterstitial b;
    public AdColonyAdView d;
}
