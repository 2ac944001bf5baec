// Stand-in for AdColony's interstitial object: getZoneID names its zone; the stand-in never creates one.
package com.adcolony.sdk;

public class AdColonyInterstitial {
    private String zoneId;

    public String getZoneID() {
        // Always null in this stub, as nothing sets zoneId; the real one gives the zone ID.
        return zoneId;
    }
}
