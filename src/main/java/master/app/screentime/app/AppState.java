/*
 * Holds the application, its context and the remote config in static fields that startup code
 * fills in through the setters. The checked getters throw a NullPointerException while their field
 * is still null, whereas getRemoteConfig returns whatever is stored, null included. init records
 * first-run data in preferences and reaches them through getAppContext, so setAppContext must be
 * called before it.
 */
package master.app.screentime.app;

import android.app.Application;
import android.content.Context;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import kotlin.TuplesKt;
import kotlin.jvm.internal.Intrinsics;

import app.utils.Prefs;

import master.app.screentime.modules.screentime.loader.UsageTimeline;

/**
 * Application-wide state: application, context and remote config.
 */
public final class AppState {

    public static FirebaseRemoteConfig remoteConfig;

    public static Context appContext;

    public static Application application;

    private static UsageTimeline usageTracker;

    public static FirebaseRemoteConfig getRemoteConfig() { return remoteConfig; }

    public static void init() {

        recordFirstRun();
    }

    public static void setApplication(Application application) {

        AppState.application = application;
    }

    public static void setAppContext(Context appContext) {

        AppState.appContext = appContext;
    }

    public static void setRemoteConfig(FirebaseRemoteConfig remoteConfig) {

        AppState.remoteConfig = remoteConfig;
    }

    public static Context getAppContext() {

        Context context = AppState.appContext;
        if (context == null) {
            Intrinsics.throwNpe();
        } /* appContext == null */
        return context;
    }

    public static Application getApplication() {

        Application application = AppState.application;
        if (application == null) {
            Intrinsics.throwNpe();
        } /* application == null */
        return application;
    }

    /**
     * Checked form of getRemoteConfig, for callers that cannot handle a missing config.
     */
    public static FirebaseRemoteConfig requireRemoteConfig() {

        FirebaseRemoteConfig remoteConfig = AppState.remoteConfig;
        if (remoteConfig == null) {
            Intrinsics.throwNpe();
        } /* remoteConfig == null */
        return remoteConfig;
    }

    public static UsageTimeline getUsageTracker() {

        return AppState.usageTracker;
    }

    /**
     * Stores the first-run app version once, and the first-run timestamp
     * when it is missing or lies in the future.
     */
    private static void recordFirstRun() {
        // 0 is the default for a missing key, so the version is written on the first run only and
        // is never overwritten afterwards.
        if (Prefs.get(getAppContext(), "first_run_app_version", 0) == 0) {
            Prefs.put(getAppContext(), TuplesKt.to("first_run_app_version", 120403));
        }
        long firstRunTimestamp = Prefs.get(getAppContext(), "first_run_timestamp", 0L);
        // Example: with no stored time (0) or a stored time ahead of the current clock, the
        // current time is written; an earlier stored time is kept as it is.
        if (firstRunTimestamp == 0L || firstRunTimestamp > System.currentTimeMillis()) {
            Prefs.put(getAppContext(), TuplesKt.to("first_run_timestamp", System.currentTimeMillis()));
        }
    }
}
