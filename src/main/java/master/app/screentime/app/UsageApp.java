/*
 * Application start-up: sets up ad and tracking helpers, stores the app, its context and remote
 * config in AppState, then records first-run data and configures ads and billing.
 */
package master.app.screentime.app;

import android.app.Application;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.ArrayList;
import java.util.List;

import master.app.screentime.R;
import master.app.screentime.modules.adfancy.AdFancy;

import app.feature.ads.AdTracker;
import app.billing.BillingManager;

/**
 * @see android.app.Application
 */
public final class UsageApp extends Application {

    @Override public void onCreate() {
        super.onCreate();
        AdFancy.init(getApplicationContext());
        AdTracker.getInstance().init(getApplicationContext());

        AppState.setApplication(this);
        AppState.setAppContext(getApplicationContext());
        AppState.setRemoteConfig(FirebaseRemoteConfig.getInstance());

        // Remote config fetches are limited to at most one per 3600 seconds, that is one hour,
        // with defaults taken from an XML resource.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(3600).build();
        AppState.getRemoteConfig().setConfigSettingsAsync(configSettings);
        AppState.getRemoteConfig().setDefaultsAsync(R.xml.remote_config_defaults);
        // Must follow setAppContext, since first-run recording reads preferences through
        // AppState.getAppContext.
        AppState.init();

        // Any exception from ad configuration or initialization is caught and ignored, so the
        // billing check below still runs.
        try {
            RequestConfiguration.Builder requestConfiguration = new RequestConfiguration.Builder();
            List<String> testDevices = new ArrayList<>();
            testDevices.add("894D71E0F15A0A7A089F869434612BB2");
            requestConfiguration.setTestDeviceIds(testDevices);

            MobileAds.setRequestConfiguration(
                requestConfiguration.build()
            );

            MobileAds.initialize(
                this, AdInitListener.INSTANCE
            );
        } catch (Exception initException) {
        }

        BillingManager.INSTANCE.checkPurchaseState();
    }
}
