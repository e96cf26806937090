/*
 * Scans usage events since the previous call and keeps the package of the last move-to-foreground
 * event seen. The result and the query time live in static fields guarded by the class lock, so an
 * interval with no new event returns the earlier package.
 */
package app.utils;

import android.app.AppOpsManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Process;

/**
 * The app in the foreground, read from the system's usage events.
 */
public final class ForegroundApp {

    private static String lastPackage;
    private static long lastQueryTime;

    private ForegroundApp() {
    }

    public static synchronized String getForegroundPackage(Context context) {
        UsageStatsManager manager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        // The first call, or a clock that has moved back before lastQueryTime, scans the past 24
        // hours instead.
        long begin = lastQueryTime > 0 && lastQueryTime <= now ? lastQueryTime : now - 86400000L;
        UsageEvents events = manager.queryEvents(begin, now);
        UsageEvents.Event event = new UsageEvents.Event();
        while (events != null && events.hasNextEvent()) {
            events.getNextEvent(event);
            // Only moves to the foreground update the result, so other event types never change
            // lastPackage.
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                lastPackage = event.getPackageName();
            }
        }
        lastQueryTime = now;
        return lastPackage;
    }

    public static boolean hasUsageAccess(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());
        // Only MODE_ALLOWED counts, so MODE_DEFAULT, ignored and errored modes all return false.
        return mode == AppOpsManager.MODE_ALLOWED;
    }
}
