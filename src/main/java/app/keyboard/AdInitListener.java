/*
 * A single shared callback for ads SDK initialization; pass INSTANCE rather than new objects,
 * since completion is ignored whatever the status.
 */
package app.keyboard;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class AdInitListener implements OnInitializationCompleteListener {
    public static final AdInitListener INSTANCE = new AdInitListener();

    public final void onInitializationComplete(InitializationStatus initializationStatus) {
    }
}
