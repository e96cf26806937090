package app.utils;

import java.util.List;

import master.app.screentime.modules.screentime.widget.AppUsageData;
import master.app.screentime.modules.screentime.widget.CategoryUsageData;

/**
 * Texts and flags that the binding classes compute from their values.
 */
public final class TimeFormatter {

    private TimeFormatter() {
    }

    /** A time of day written as hours * 100 + minutes, as "09:05". */
    public static String formatTime(int time) {
        return String.format(java.util.Locale.getDefault(), "%02d:%02d", time / 100, time % 100);
    }

    /** The footer's clock: the current time as hours * 100 + minutes. */
    public static String formatDuration(int time) {
        return formatTime(time);
    }

    /** A duration in milliseconds. */
    public static String toDurationString(int millis) {
        return TimeUtils.formatDuration(millis);
    }

    public static boolean isPremiumUnlocked() {
        return TimeUtils.getVipLevel() != 0;
    }

    /** Whether usage can be read: the app has usage access. */
    public static boolean isEnabled() {
        return ForegroundApp.hasUsageAccess(master.app.screentime.app.AppState.getAppContext());
    }

    public static boolean hasItems(List<?> list) {
        return list != null && !list.isEmpty();
    }

    public static boolean isNotEmpty(List<?> list) {
        return hasItems(list);
    }

    /**
     * The hours that the diagram's ruler spans: the largest unit rounded up to an even
     * number of hours, 0 when there is no usage.
     */
    public static int computeMaxHours(CategoryUsageData categoryUsage, AppUsageData appUsage) {
        int max = 0;
        if (categoryUsage != null) {
            max = categoryUsage.getTotal();
        } else if (appUsage != null) {
            max = appUsage.getTotal();
        }
        int hours = (int) Math.ceil(max / 3600000.0);
        return hours + hours % 2;
    }
}
