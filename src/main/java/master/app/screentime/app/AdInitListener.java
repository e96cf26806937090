package master.app.screentime.app;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Shared listener handed to MobileAds.initialize; it ignores the status, so no work follows ads
 * startup.
 */
final class AdInitListener implements OnInitializationCompleteListener {

    public static final AdInitListener INSTANCE = new AdInitListener();

    /**
     * Called when Google Mobile Ads SDK initialization is complete.
     *
     * @param status contains SDK initialization state.
     */
    @Override
    public final void onInitializationComplete(InitializationStatus status) { }
}
