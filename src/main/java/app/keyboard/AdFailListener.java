/*
 * Hides the theme list's native ad slot after a failed load: the error is logged, then the shared
 * adapter's shimmer placeholder is stopped and removed from layout.
 */
package app.keyboard;

import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class AdFailListener extends AdListener {
    public final ThemeAdapter adapter;

    public AdFailListener(ThemeAdapter adapter) {
        this.adapter = adapter;
    }

    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        Log.e("SplashActivity", loadAdError.toString());
        this.adapter.shimmerLayout.stopShimmer();
        this.adapter.shimmerLayout.setVisibility(View.GONE);
    }
}
