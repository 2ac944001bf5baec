// Stand-in for Google Mobile Ads' AdListener: the callback an AdLoader reports a failed load to.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError error) {
    }
}
