/*
 * Polls the foreground app about once a second, indefinitely, and checks it against LimitManager's
 * quota state. While limits are disabled it only waits. When the day of month changes, it runs the
 * new-day reset. This app and always-allowed apps are skipped. Quota is checked again when a
 * different app comes to the foreground, or when the time since the last check exceeds the
 * remaining seconds.
 */
package master.app.screentime.modules.lock

import android.os.SystemClock
import app.usage.UsageManager
import app.utils.ForegroundApp
import app.utils.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import master.app.screentime.app.AppState

internal class StartMonitorCoroutine : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        while (true) {
            if (!LimitManager.isLimitAppEnabled()) {
                // Clearing currentApp forces a fresh quota check for whichever app is in front
                // once limits are enabled again.
                LimitManager.currentApp = null
                delay(1000)
                Logger.debug("limit_manager", "limit disabled, just wait.")
                continue
            }

            if (LimitManager.computeDayOfMonth() != LimitManager.cachedDayOfMonth) {
                LimitManager.cachedDayOfMonth = LimitManager.computeDayOfMonth()
                LimitManager.resetForNewDay()
            }
            val latestPackage = ForegroundApp.getForegroundPackage(AppState.appContext)
            // Skipped apps leave currentApp unchanged, so returning straight to the same limited
            // app does not trigger a new-package check.
            if (latestPackage == AppState.appContext.packageName || latestPackage in LimitManager.alwaysAllowedApps) {
                delay(1000)
                continue
            }
            Logger.debug("limit_manager", "latest package name: $latestPackage ${LimitManager.lastCheckTime} ${LimitManager.remainingSeconds} ")
            latestPackage?.let { currentPackage ->
                // just swapped app, start to check
                if (currentPackage != LimitManager.currentApp) {
                    LimitManager.currentApp = currentPackage
                    LimitManager.checkAppOverQuota(currentPackage)
                    Logger.debug("limit_manager", "new package, check quota")
                    return@let
                }
                Logger.debug("limit_manager", "old package, checking...")
                // Example: with 30 remaining seconds, a last check 31 s ago triggers a recheck,
                // while 29 s falls to the else branch.
                if (SystemClock.elapsedRealtime() - LimitManager.lastCheckTime > LimitManager.remainingSeconds * 1000L) {
                    Logger.debug("limit_manager", "quota: ${LimitManager.remainingSeconds}, check interval: ${(SystemClock.elapsedRealtime() - LimitManager.lastCheckTime) / 1000}")
                    LimitManager.checkAppOverQuota(currentPackage)
                } else {
                    val interval = (SystemClock.elapsedRealtime() - LimitManager.lastCheckTime) / 1000
                    // Integer division of elapsed milliseconds makes this fire when exactly one
                    // whole second of quota remains, e.g. remaining 30 with 29 s elapsed.
                    if (LimitManager.remainingSeconds - interval == 1L) {
                        UsageManager.stop()
                    }
                    Logger.debug("limit_manager", "just ignore. $interval  - ${LimitManager.remainingSeconds}")
                }
            }
            delay(1000)
        }
    }
}
