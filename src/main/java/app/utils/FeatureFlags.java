package app.utils;

/**
 * Whether ads are shown: only to users without Plus (VIP level 0).
 */
public final class FeatureFlags {

    private static Boolean adEnabled;

    private FeatureFlags() {
    }

    /** Reads the VIP level again, after it may have changed. */
    public static void refresh() {
        adEnabled = TimeUtils.getVipLevel() == 0;
    }

    public static boolean isAdEnabled() {
        if (adEnabled == null) {
            refresh();
        }
        return adEnabled;
    }

    public static boolean isEnabled() {
        return isAdEnabled();
    }

    public static boolean isAdsEnabled() {
        return isAdEnabled();
    }

    public static boolean isAdFeatureEnabled() {
        return isAdEnabled();
    }
}
