package app.keyboard;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class AdFailListener extends AdListener {
    public final ThemeAdapter adapter;

    public AdFailListener(ThemeAdapter adapter2) {
        this.adapter = adapter2;
    }

    /**
     * On failure the error is logged and the shimmer placeholder is stopped and hidden; no retry
     * is scheduled here.
     */
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        String str = "SplashActivity";
        Log.e(str, loadAdError.toString());
        this.adapter.shimmerLayout.stopShimmer();
        this.adapter.shimmerLayout.setVisibility(8);
    }
}
