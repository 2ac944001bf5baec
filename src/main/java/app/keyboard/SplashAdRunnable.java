/*
 * Ends the splash screen: it shows the preloaded interstitial if there is one and goes home once
 * that ad is dismissed or fails to show, or goes home at once when no ad is loaded.
 */
package app.keyboard;

import android.view.View;

import com.Melrivex.Rtkeybrd.SplashActivity_04;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class SplashAdRunnable implements Runnable {
    public final SplashActivity_04 activity;

    public SplashAdRunnable(SplashActivity_04 activity) {
        this.activity = activity;
    }

    public final void run() {
        if (this.activity.isNetworkAvailable()) {
            this.activity.adLoadingLayout.setVisibility(View.GONE);
        }
        if (this.activity.interstitialAd != null) {
            // The callback is attached before show so no outcome of the display is missed.
            this.activity.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                public final void onAdFailedToShowFullScreenContent(AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);
                    activity.goToHome();
                }

                public final void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();
                    activity.goToHome();
                }

                public final void onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent();
                    // Clearing the field once the ad is on screen keeps the same interstitial from
                    // being shown twice.
                    activity.interstitialAd = null;
                }
            });
            this.activity.interstitialAd.show(this.activity);
            return;
        }
        this.activity.goToHome();
    }
}
