/*
 * Records an interstitial load result on SplashActivity_04 for SplashAdRunnable to read: success
 * stores the ad in interstitialAd and failure stores null, which sends the runnable straight home.
 */
package app.keyboard;

import com.Melrivex.Rtkeybrd.SplashActivity_04;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class SplashInterstitialCallback extends InterstitialAdLoadCallback {
    public final SplashActivity_04 activity;

    public SplashInterstitialCallback(SplashActivity_04 activity) {
        this.activity = activity;
    }

    public final void onAdLoaded(InterstitialAd interstitialAd) {
        super.onAdLoaded(interstitialAd);
        this.activity.interstitialAd = interstitialAd;
    }

    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        this.activity.interstitialAd = null;
    }
}
