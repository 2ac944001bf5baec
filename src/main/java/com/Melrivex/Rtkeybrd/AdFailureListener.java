package com.Melrivex.Rtkeybrd;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * Ignores load failures, so the native container keeps its previous content.
 */
public final class AdFailureListener extends AdListener {

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        
    }
}
