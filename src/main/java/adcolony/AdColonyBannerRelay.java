/*
 * Relays AdColony banner callbacks to a Google mediation banner listener, passing the adapter as
 * the ad source. Each callback reads both fields and forwards only when both are non-null, so
 * nulling either field makes the relay inert. A filled request stores the returned view in the
 * adapter's field d before reporting the load. An unfilled request builds an SDK error, logs it
 * and reports a load failure.
 */
package adcolony;

import android.util.Log;

import com.google.ads.mediation.adcolony.AdColonyMediationAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationBannerListener;
import com.jirbo.adcolony.AdColonyAdapter;

import com.adcolony.sdk.AdColonyAdView;
import com.adcolony.sdk.AdColonyAdViewListener;
import com.adcolony.sdk.AdColonyZone;

/*
===========================================================================================================
    Class For AdColony Banner Relay 
===========================================================================================================
*/ 
public final class AdColonyBannerRelay extends AdColonyAdViewListener {
    /**
     * Receives the forwarded events; while it is null, every callback returns without doing
     * anything.
     */
    public MediationBannerListener listener;
    /**
     * Passed as the ad source in each forwarded event, and must be non-null for any event to reach
     * the listener.
     */
    public AdColonyAdapter adapter;

    @Override
    public final void onClicked() {
        // Reading the field once into a local means the null check and the call both use the same
        // reference.
        MediationBannerListener mediationBannerListener = listener;
        if (mediationBannerListener != null) {
            AdColonyAdapter adColonyAdapter = adapter;
            if (adColonyAdapter != null) {
                mediationBannerListener.onAdClicked(adColonyAdapter);
            }
        }
    }
    
    @Override
    public final void onClosed() {
        MediationBannerListener mediationBannerListener = listener;
        if (mediationBannerListener != null) {
            AdColonyAdapter adColonyAdapter = adapter;
            if (adColonyAdapter != null) {
                mediationBannerListener.onAdClosed(adColonyAdapter);
            }
        }
    }

    @Override
    public final void onLeftApplication() {
        MediationBannerListener mediationBannerListener = listener;
        if (mediationBannerListener != null) {
            AdColonyAdapter adColonyAdapter = adapter;
            if (adColonyAdapter != null) {
                mediationBannerListener.onAdLeftApplication(adColonyAdapter);
            }
        }
    }
    
    @Override
    public final void onOpened() {
        MediationBannerListener mediationBannerListener = listener;
        if (mediationBannerListener != null) {
            AdColonyAdapter adColonyAdapter = adapter;
            if (adColonyAdapter != null) {
                mediationBannerListener.onAdOpened(adColonyAdapter);
            }
        }
    }
    
    @Override
    public final void onRequestFilled(AdColonyAdView adColonyAdView) {
        MediationBannerListener mediationBannerListener = listener;
        if (mediationBannerListener != null) {
            AdColonyAdapter adColonyAdapter = adapter;
            if (adColonyAdapter != null) {
                // The view is stored before onAdLoaded is called, so the adapter already holds it
                // when the listener is notified.
                adColonyAdapter.d = adColonyAdView;
                mediationBannerListener.onAdLoaded(adColonyAdapter);
            }
        }
    }
    
    @Override
    public final void onRequestNotFilled(AdColonyZone adColonyZone) {
        MediationBannerListener mediationBannerListener = listener;
        if (mediationBannerListener != null) {
            AdColonyAdapter adColonyAdapter = adapter;
            if (adColonyAdapter != null) {
                // The same error object is logged at warning level and then reported, so the log
                // line and the failure carry one message.
                AdError sdkError = AdColonyMediationAdapter.createSdkError();
                Log.w(AdColonyMediationAdapter.TAG, sdkError.getMessage());
                mediationBannerListener.onAdFailedToLoad(adapter, sdkError);
            }
        }
    }

    /**
     * Neither argument is checked, so passing null here leaves every callback silent rather than
     * failing.
     */
    public AdColonyBannerRelay(AdColonyAdapter adColonyAdapter, MediationBannerListener mediationBannerListener) {
        listener = mediationBannerListener;
        adapter = adColonyAdapter;
    }
}
