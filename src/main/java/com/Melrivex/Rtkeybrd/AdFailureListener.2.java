package com.Melrivex.Rtkeybrd;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * Used by Settings_Act's native ad loader; a failed load leaves native_container unchanged.
 */
public final class AdFailureListener extends AdListener {
    // Failed native ad loads are ignored.
    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
