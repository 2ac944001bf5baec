// Stand-in for AdColony's interstitial listener: the callbacks an interstitial request reports to.
package com.adcolony.sdk;

/**
 * Callbacks an AdColony interstitial request reports to; every method but onRequestFilled has an
 * empty default.
 */
public abstract class AdColonyInterstitialListener {
    public abstract void onRequestFilled(AdColonyInterstitial interstitial);

    public void onRequestNotFilled(AdColonyZone zone) {
    }

    public void onOpened(AdColonyInterstitial interstitial) {
    }

    public void onClosed(AdColonyInterstitial interstitial) {
    }

    public void onClicked(AdColonyInterstitial interstitial) {
    }

    public void onLeftApplication(AdColonyInterstitial interstitial) {
    }

    public void onExpiring(AdColonyInterstitial interstitial) {
    }

    public void onIAPEvent(AdColonyInterstitial interstitial, String productId, int engagementType) {
    }
}
