/*
 * Every method, static or inside EventTracker, ends in logEvent, which sends the named event
 * without parameters to Firebase Analytics using the app context. track, trackEvent and the
 * EventTracker methods are other names for that same call.
 */
package app.utils;

import com.google.firebase.analytics.FirebaseAnalytics;

import master.app.screentime.app.AppState;

/**
 * Analytics events of the app, sent to Firebase Analytics.
 */
public final class Analytics {

    /**
     * Holds no state, since every method is static.
     */
    public static final Analytics instance = new Analytics();

    private Analytics() {
    }

    public static void logEvent(String name) {
        FirebaseAnalytics.getInstance(AppState.getAppContext()).logEvent(name, null);
    }

    public static void track(String name) {
        logEvent(name);
    }

    public static void trackEvent(String name) {
        logEvent(name);
    }

    public static final class EventTracker {

        private EventTracker() {
        }

        public static void track(String name) {
            Analytics.logEvent(name);
        }

        public static void logEvent(String name) {
            Analytics.logEvent(name);
        }
    }
}
