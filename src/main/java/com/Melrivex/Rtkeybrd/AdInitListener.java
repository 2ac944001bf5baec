/*
 * Receives the completion callback from MobileAds.initialize and ignores the reported
 * initialization status.
 */
package com.Melrivex.Rtkeybrd;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class AdInitListener implements OnInitializationCompleteListener {

    @Override
    public void onInitializationComplete(InitializationStatus status) {

    }
}
