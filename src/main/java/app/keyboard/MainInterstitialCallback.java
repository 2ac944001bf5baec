/*
 * Stores the result of an interstitial load on Main2Activity: a loaded ad goes into its
 * interstitialAd field and a failure sets that field to null, so the activity can check for null
 * before showing.
 */
package app.keyboard;

import com.Melrivex.Rtkeybrd.Main2Activity;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class MainInterstitialCallback extends InterstitialAdLoadCallback {
    public final Main2Activity activity;

    public MainInterstitialCallback(Main2Activity activity) {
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
