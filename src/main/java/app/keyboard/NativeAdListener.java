/*
 * Puts a loaded native ad into the theme list's ad slot and keeps the adapter's single NativeAd
 * reference current.
 */
package app.keyboard;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.spanish.spanishkeyboardesy.language.keyboardelgn.R;

public final class NativeAdListener implements NativeAd.OnNativeAdLoadedListener {
    public final ThemeAdapter adapter;
    public final View view;

    public NativeAdListener(ThemeAdapter adapter) {
        this.adapter = adapter;
        // Captures the container present at construction, so the ad is placed in this view's
        // placeholder even if the adapter's field later changes.
        this.view = adapter.adContainer;
    }

    public final void onNativeAdLoaded(NativeAd nativeAd) {
        if (nativeAd != null) {
            FrameLayout frameLayout = this.view.findViewById(R.id.fl_adplaceholder);
            NativeAdView nativeAdView = (NativeAdView) LayoutInflater.from(this.view.getContext()).inflate(R.layout.adnative_newt_banner, null);
            // Destroys the previous ad before replacing the reference, since the adapter holds
            // only one.
            if (adapter.nativeAd != null) {
                adapter.nativeAd.destroy();
            }
            adapter.nativeAd = nativeAd;
            adapter.shimmerLayout.stopShimmer();
            adapter.shimmerLayout.setVisibility(View.GONE);
            adapter.adContainer.setVisibility(View.VISIBLE);
            nativeAdView.setNativeAd(nativeAd);
            // Emptying the placeholder first leaves exactly one ad view in it after repeated
            // loads.
            frameLayout.removeAllViews();
            frameLayout.addView(nativeAdView);
        }
    }
}
