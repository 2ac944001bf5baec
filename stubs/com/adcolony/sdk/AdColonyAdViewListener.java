// Stand-in for AdColony's banner view listener: the callbacks a banner request reports to.
package com.adcolony.sdk;

public abstract class AdColonyAdViewListener {
    public abstract void onRequestFilled(AdColonyAdView adView);

    public void onRequestNotFilled(AdColonyZone zone) {
    }

    public void onOpened() {
    }

    public void onClosed() {
    }

    public void onClicked() {
    }

    public void onLeftApplication() {
    }
}
