// Stand-in for Google Mobile Ads' InitializationStatus: the (empty) status passed on completion.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
