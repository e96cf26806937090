/*
 * Runs two polling loops on one background thread that decide when to post notifications. The
 * daily loop waits while the feature is off, during the first day after the first run, in the
 * early hours and while the screen is off. Once the screen has stayed on for over 15 seconds it
 * posts a heads-up and records today's date, so later passes wait an hour. The promo loop compares
 * the current time with the first-run or last-promo timestamp against remotely configured hour
 * intervals, and calls show when one is due and the screen is on. start launches both loops, which
 * keep running while started is true.
 */
package app.headsup

import android.os.SystemClock
import app.utils.AppUtils
import app.utils.Logger
import app.utils.Prefs
import app.utils.ScreenState
import app.utils.TimeUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import master.app.screentime.app.AppState

object HeadsUpNotificationManager {
    /**
     * SupervisorJob keeps a failure in one loop from cancelling the other loop in the shared
     * scope.
     */
    private val job = SupervisorJob()
    private val dispatcher: ExecutorCoroutineDispatcher
    private val scope: CoroutineScope
    /**
     * Guards start against launching duplicate loops, and both loops run only while it stays true.
     */
    private var started = false

    private fun todayDateString(): String {
        // The result is compared as text with the stored day, so the stored value must use this
        // same pattern.
        return SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
    }

    private fun readHeadsUpEnabled(): Boolean {
        // A saved user setting wins, and the remote config flag is only the fallback when nothing
        // was saved.
        return Prefs.get(AppState.appContext,
                "heads_up_enable",
                AppState.remoteConfig.getBoolean("HEADS_UP_NOTIFICATION_ENABLE_DEFAULT"))
    }

    private fun wasShownToday(): Boolean {
        // The default can never equal a formatted date, so a fresh install counts as not shown
        // today.
        return Prefs.get(AppState.appContext, "last_heads_up_notification_day", "0000-00-00") == todayDateString()
    }

    private suspend fun showHeadsUpNotification() {
        // Sundays take the weekly variant and other days the daily one; in both cases the day is
        // then marked as shown.
        val day = GregorianCalendar.getInstance().get(Calendar.DAY_OF_WEEK)
        if (day == Calendar.SUNDAY) {
            showWeeklyNotification()
        } else {
            showDailyNotification()
        }
        Prefs.put(AppState.appContext, "last_heads_up_notification_day" to todayDateString())
    }

    private fun scheduleDailyNotification() {
        // Elapsed-realtime moment when the screen was first seen on. Zero means no timing is
        // running, and it resets whenever the screen is seen off.
        var screenOnSince = 0L
        // Read once when the loop is launched, unlike the promo loop, which rereads it on every
        // pass.
        val firstOpen = Prefs.get(AppState.appContext, "first_run_timestamp", 0L)
        scope.launch {
            while (started) {
                if (!readHeadsUpEnabled()) {
                    delay(3600000)
                    continue
                }

                // No heads-up is shown within the first 24 hours (86,400,000 ms) after the first
                // run.
                if (AppUtils.currentTime() - firstOpen < 86400000) {
                    delay(3600000)
                    continue
                }

                if (wasShownToday()) {
                    Logger.log("heads_up", "today notification is already shown, delay one hour.")
                    delay(3600000)
                    continue
                }

                // 60 * 60 * 6 * 1000 = 21,600,000 ms after the start of the day returned by
                // TimeUtils.today(). Before that point the loop rechecks every 15 minutes.
                if ((System.currentTimeMillis() - TimeUtils.today().timeInMillis).let { it < 60 * 60 * 6 * 1000 }) {
                    Logger.log("heads_up", "time < 6:00, delay 15 minutes.")
                    delay(15 * 60 * 1000)
                    continue
                }

                // Polls every 2 s while the screen is off, and zeroes the timer so the 15 s count
                // restarts at the next screen-on.
                if (!ScreenState.isScreenOn(AppState.appContext)) {
                    Logger.log("heads_up", "screen is off, delay 2s")
                    screenOnSince = 0
                    delay(2000)
                    continue
                }

                if (screenOnSince == 0L) {
                    screenOnSince = SystemClock.elapsedRealtime()
                }
                // Example: the screen is first seen on at elapsed 100,000 ms. Passes run about 1 s
                // apart, so the post happens on the first pass after 115,000 ms.
                if ((SystemClock.elapsedRealtime() - screenOnSince) > (15000)) {
                    showHeadsUpNotification()
                }

                delay(1000)
                Logger.log("heads_up", "continue delay 1s")
            }
        }
    }

    // Notifikasi promosi
    private fun schedulePromoNotification() {
        scope.launch {
            while (started) {
                val firstOpen = Prefs.get(AppState.appContext, "first_run_timestamp", 0L)
                Logger.log("promo", "firstOpenTimestamp: $firstOpen")
                val lastShowTimestamp = Prefs.get(AppState.appContext, "last_show_promo_timestamp", 0L)
                val config = AppState.remoteConfig
                // Zero means no promo has been shown yet, so the first interval is measured from
                // the first run instead.
                if (lastShowTimestamp == 0L) {
                    // Converts hours to ms; a config value of 24 gives 86,400,000 ms.
                    val promoInterval = config.getLong("FIRST_PROMO_INTERVAL_HOUR") * 60 * 60 * 1000
                    val now = AppUtils.currentTime()
                    if (now - firstOpen < promoInterval) {
                        Logger.log("promo", "first interval is ${now - firstOpen} - $promoInterval")
                        delay(3600000)
                        continue
                    }
                } else {
                    val promoInterval = config.getLong("PROMO_INTERVAL_HOUR") * 60 * 60 * 1000
                    Logger.log("promo", "promoInterval: $promoInterval")
                    val now = AppUtils.currentTime()
                    if (now - lastShowTimestamp < promoInterval) {
                        Logger.log("promo", "promo interval ${AppUtils.currentTime() - lastShowTimestamp} - $promoInterval")
                        delay(3600000)
                        continue
                    }
                }

                // show stores a new timestamp, so after a post the next pass falls into the
                // interval wait. While the screen is off, it retries after 60 s.
                if (ScreenState.isScreenOn(AppState.appContext)) {
                    show()
                }

                Logger.log("promo", "waiting for screen on 60s")
                // 30 * 2000 = 60,000 ms, matching the 60s in the log.
                delay(30 * 2000)
            }
        }
    }

    @JvmStatic
    fun start() {
        // Calls after the first one do nothing.
        if (started) return

        started = true
        scheduleDailyNotification()
        schedulePromoNotification()
    }

    init {
        // One thread runs both loops, so their passes interleave only at suspension points and
        // never run in parallel.
        dispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
        scope = CoroutineScope(dispatcher + job)
    }
}
