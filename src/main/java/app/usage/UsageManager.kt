package app.usage

import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.utils.ForegroundApp
import app.utils.Logger
import app.utils.Prefs
import app.utils.TimeUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import master.app.screentime.app.AppState
import master.app.screentime.database.AppUsage
import master.app.screentime.database.DatabaseProvider
import java.util.UUID

/**
 * Records app usage: reads the system's usage events and stores each time an app was in the
 * foreground as one session in app_usage.
 */
object UsageManager {

    /**
     * With SupervisorJob, one failing record run doesn't cancel the scope, so later start, stop
     * and refresh calls still run. IO suits the database and prefs work.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var job: Job? = null

    // The app in the foreground, and since when, while its session is still open (kept in the prefs,
    // so that a session open when the process ends is not lost)
    private var openPackage: String? = null
    private var openSince = 0L

    /** Records now and then once a minute, until the process ends. */
    fun start() {
        // Repeated calls keep a single loop.
        if (job?.isActive == true) {
            return
        }
        job = scope.launch {
            while (isActive) {
                record(false)
                delay(60_000L)
            }
        }
    }

    /** Records now, and stops the open session at this moment too (it goes on as a new one). */
    fun stop(): Job = scope.launch { record(true) }

    /** Records the sessions that ended since the last time. */
    fun refresh(): Job = scope.launch { record(false) }

    /**
     * The loop, stop and refresh can run at once on IO threads. The lock makes each run read and
     * then save the prefs whole, so two runs never query the same range.
     */
    @Synchronized
    private fun record(stopOpenSession: Boolean) {
        val context = AppState.getAppContext()
        val manager = context.getSystemService(Context.USAGE_STATS_SERVICE) as? UsageStatsManager ?: return
        // Without usage access the system hands out no events: read them once the user grants it
        if (!ForegroundApp.hasUsageAccess(context)) return
        // The open session is restored from the prefs on every run. The empty default means no app
        // is open.
        openPackage = Prefs.get(context, "usage_open_package", "").ifEmpty { null }
        openSince = Prefs.get(context, "usage_open_since", 0L)
        val now = System.currentTimeMillis()
        // The first time, the week that Home shows
        val since = Prefs.get(context, "usage_recorded_until", 0L).let {
            // A stored time of 0 or one after now falls back to today's midnight minus 6 days,
            // which is seven days counting today.
            if (it in 1..now) it else TimeUtils.getToday().timeInMillis - 6 * 86400000L
        }
        val sessions = ArrayList<AppUsage>()
        val events = manager.queryEvents(since, now)
        val event = UsageEvents.Event()
        while (events != null && events.hasNextEvent()) {
            events.getNextEvent(event)
            when (event.eventType) {
                UsageEvents.Event.MOVE_TO_FOREGROUND -> {
                    // A new foreground app ends the previous session at this moment, even without
                    // a background event for it.
                    closeSession(event.timeStamp, sessions)
                    openPackage = event.packageName
                    openSince = event.timeStamp
                }
                // A background event of another package leaves the current session open.
                UsageEvents.Event.MOVE_TO_BACKGROUND -> if (event.packageName == openPackage) {
                    closeSession(event.timeStamp, sessions)
                }
                // Screen off or shutdown ends the session with no app taking its place.
                UsageEvents.Event.SCREEN_NON_INTERACTIVE, UsageEvents.Event.DEVICE_SHUTDOWN -> closeSession(event.timeStamp, sessions)
            }
        }
        if (stopOpenSession) {
            // closeSession clears openPackage. The name is kept so the same app goes on as a
            // session from now, and the time up to now is never counted twice.
            val packageName = openPackage
            closeSession(now, sessions)
            if (packageName != null) {
                openPackage = packageName
                openSince = now
            }
        }
        if (sessions.isNotEmpty()) {
            DatabaseProvider.getAppUsageDao().insert(*sessions.toTypedArray())
            Logger.log("usage", "stored ${sessions.size} sessions")
            LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("app_usage_data_updated"))
        }
        // This is saved even when no session was stored, so the next run queries from now.
        Prefs.put(context, "usage_recorded_until" to now, "usage_open_package" to openPackage, "usage_open_since" to openSince)
    }

    private fun closeSession(end: Long, sessions: ArrayList<AppUsage>) {
        val packageName = openPackage ?: return
        // A session ending at or before its start is dropped but still closed.
        if (end > openSince) {
            // The duration is in ms: open at 10:00:00 and closed at 10:05:00 gives 300000.
            sessions.add(AppUsage(UUID.randomUUID().toString(), packageName, openSince, end - openSince))
        }
        openPackage = null
    }
}
