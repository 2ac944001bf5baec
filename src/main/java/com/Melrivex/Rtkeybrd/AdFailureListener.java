package com.Melrivex.Rtkeybrd;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * Ignores load failures, so the native container keeps its previous content.
 * Used by Settings_Act's native ad loader; a failed load leaves native_container unchanged.
 */
public final class AdFailureListener extends AdListener {

    // Failed native ad loads are ignored.
    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        
    }
}
