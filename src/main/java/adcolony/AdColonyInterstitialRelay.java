/*
 * Relays AdColony interstitial callbacks to a Google mediation interstitial listener, passing the
 * adapter as the ad source. Most callbacks first record the interstitial they were given in the
 * adapter's field b, so the adapter tracks the latest one, and then forward the event when both
 * adapter and listener are set. An expiring interstitial triggers a new request for the same zone
 * with this relay as listener, so the replacement's fill or no-fill comes back through here. A
 * no-fill clears b, logs an SDK error and reports a load failure.
 */
package adcolony;

import android.util.Log;

import com.google.ads.mediation.adcolony.AdColonyMediationAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationInterstitialListener;
import com.jirbo.adcolony.AdColonyAdapter;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyZone;

/*
===========================================================================================================
    Class For AdColony Interstitial Relay 
===========================================================================================================
*/ 
public final class AdColonyInterstitialRelay extends AdColonyInterstitialListener {
    public MediationInterstitialListener listener;
    public AdColonyAdapter adapter;
    
    @Override
    public final void onClicked(AdColonyInterstitial adColonyInterstitial) {
        AdColonyAdapter adColonyAdapter = adapter;
        if (adColonyAdapter != null) {
            if (listener != null) {
                // b is updated only when the listener is set, so with a null listener the adapter
                // keeps whatever interstitial it held before.
                adColonyAdapter.b = adColonyInterstitial;
                listener.onAdClicked(adapter);
            }
        }
    }
    
    @Override
    public final void onClosed(AdColonyInterstitial adColonyInterstitial) {
        AdColonyAdapter adColonyAdapter = adapter;
        if (adColonyAdapter != null) {
            if (listener != null) {
                adColonyAdapter.b = adColonyInterstitial;
                listener.onAdClosed(adapter);
            }
        }
    }
     
    /**
     * Unlike the forwarding callbacks, this checks only the adapter, so the refresh request is
     * made even when no listener is set.
     */
    @Override
    public final void onExpiring(AdColonyInterstitial adColonyInterstitial) {
        AdColonyAdapter adColonyAdapter = adapter;
        if (adColonyAdapter != null) {
            adColonyAdapter.b = adColonyInterstitial;
            // Requests a fresh ad for the expiring ad's zone with this relay as listener, so
            // onRequestFilled or onRequestNotFilled later replaces b.
            AdColony.requestInterstitial(adColonyInterstitial.getZoneID(), this);
        }
    }
    
    /**
     * Only records the interstitial; product_id and i are ignored and nothing is forwarded.
     */
    @Override
    public final void onIAPEvent(AdColonyInterstitial adColonyInterstitial, String product_id, int i) {
        AdColonyAdapter adColonyAdapter = adapter;
        if (adColonyAdapter != null) {
            adColonyAdapter.b = adColonyInterstitial;
        }
    }
    
    @Override
    public final void onLeftApplication(AdColonyInterstitial adColonyInterstitial) {
        AdColonyAdapter adColonyAdapter = adapter;
        if (adColonyAdapter != null) {
            if (listener != null) {
                adColonyAdapter.b = adColonyInterstitial;
                listener.onAdLeftApplication(adapter);
            }
        }
    }
    
    @Override
    public final void onOpened(AdColonyInterstitial adColonyInterstitial) {
        AdColonyAdapter adColonyAdapter = adapter;
        if (adColonyAdapter != null) {
            if (listener != null) {
                adColonyAdapter.b = adColonyInterstitial;
                listener.onAdOpened(adapter);
            }
        }
    }
    
    @Override
    public final void onRequestFilled(AdColonyInterstitial adColonyInterstitial) {
        AdColonyAdapter adColonyAdapter = adapter;
        if (adColonyAdapter != null) {
            if (listener != null) {
                adColonyAdapter.b = adColonyInterstitial;
                listener.onAdLoaded(adapter);
            }
        }
    }
    
    @Override
    public final void onRequestNotFilled(AdColonyZone adColonyZone) {
        AdColonyAdapter adColonyAdapter = adapter;
        if (adColonyAdapter != null) {
            if (listener != null) {
                // Cleared so the adapter does not keep an interstitial from an earlier fill after
                // this request has failed.
                adColonyAdapter.b = null;
                AdError sdkError = AdColonyMediationAdapter.createSdkError();
                Log.w(AdColonyMediationAdapter.TAG, sdkError.getMessage());
                // Uses the adapter field, which at this point holds the same reference as the
                // checked local.
                listener.onAdFailedToLoad(adapter, sdkError);
            }
        }
    }
    
    public AdColonyInterstitialRelay(AdColonyAdapter adColonyAdapter, MediationInterstitialListener mediationInterstitialListener) {
        listener = mediationInterstitialListener;
        adapter = adColonyAdapter;
    }
}
