// Stand-in for Google Mobile Ads' MediationBannerAdapter: marks a banner mediation adapter.
package com.google.android.gms.ads.mediation;

public interface MediationBannerAdapter {
}
