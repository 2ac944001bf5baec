// Stand-in for AdColony's interstitial object: field i is its zone id; the stand-in never creates one.
package adcolonysdk;

public class AdColonyInterstitial {
    public String i;
}
