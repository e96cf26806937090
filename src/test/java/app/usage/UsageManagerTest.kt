/*
 * Robolectric tests that system usage events fed through Host become rows in app_usage. Times are
 * minutes before a fixed now, and expected rows come from session, which builds package, start and
 * duration. For example, session("com.game", 180, 150) is a 30-minute row starting 180 minutes
 * ago. One test runs Home and checks the stored sessions, the update broadcast, and that a later
 * refresh only appends. The other checks that nothing is stored without usage access and that
 * repeated refreshes store each session once.
 */
package app.usage

import android.app.AppOpsManager
import android.app.usage.UsageEvents.Event
import android.app.usage.UsageStatsManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.os.Process
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import kotlinx.coroutines.runBlocking
import master.app.screentime.Host
import master.app.screentime.database.DatabaseProvider
import master.app.screentime.modules.appdetail.inDatabase
import master.app.screentime.modules.appdetail.waitFor
import master.app.screentime.modules.main.ScreenTimeMainActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 2: the system's usage events become sessions in app_usage. */
@RunWith(RobolectricTestRunner::class)
class UsageManagerTest {
    /**
     * Captured once per test instance, so every ago() value and expected row shares one reference
     * time.
     */
    private val now = System.currentTimeMillis()
    private fun ago(minutes: Int) = now - minutes * 60_000L
    /**
     * The duration is from minus to, in milliseconds, so from must be the earlier point, meaning
     * the larger number of minutes.
     */
    private fun session(pkg: String, from: Int, to: Int) = Triple(pkg, ago(from), (from - to) * 60_000L)

    /** The stored sessions, oldest first: package, start, duration. */
    private fun stored(): List<Triple<String, Long, Long>> =
        inDatabase { DatabaseProvider.getAppUsageDao().getUsagesSince(0).map { Triple(it.packageName, it.startTime, it.duration) } }

    /**
     * These events are recorded under the package "android".
     */
    private fun systemEvent(type: Int, time: Long) =
        shadowOf(Host.context.getSystemService(UsageStatsManager::class.java)).addEvent("android", time, type)

    @Test
    fun homeStoresTheSystemsUsageEvents() {
        Host.start()
        Host.grantUsageAccess()
        Host.useApp("com.game", ago(180), ago(150))
        Host.useApp("com.chat", ago(120))
        Host.useApp("com.game", ago(90), ago(60)) // its start ends chat's session
        Host.useApp("com.tool", ago(50))
        // Screen-off at 45 minutes ago closes the tool session from 50 to 45, as the expected rows
        // show.
        systemEvent(Event.SCREEN_NON_INTERACTIVE, ago(45))
        Host.useApp("com.chat", ago(10)) // still in the foreground
        var updates = 0
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { updates++ }
        }
        // Counts the update broadcasts that are sent while Home records.
        LocalBroadcastManager.getInstance(Host.context).registerReceiver(receiver, IntentFilter("app_usage_data_updated"))

        Robolectric.buildActivity(ScreenTimeMainActivity::class.java).setup() // Home records when it shows
        // takeIf gives null while nothing is stored yet.
        val rows = waitFor { stored().takeIf { it.isNotEmpty() } }
        assertEquals(listOf(session("com.game", 180, 150), session("com.chat", 120, 90), session("com.game", 90, 60),
            session("com.tool", 50, 45)), rows.dropLast(1))
        // The open session is stored up to now, and goes on from there
        val (pkg, start, duration) = rows.last()
        assertEquals("com.chat" to ago(10), pkg to start)
        // The open session runs at least the 10 minutes since its start and ends no later than
        // this check.
        assertTrue(duration >= 10 * 60_000L && start + duration <= System.currentTimeMillis())
        // Local broadcasts are delivered through the main looper, so they are counted only after
        // idling.
        shadowOf(Looper.getMainLooper()).idle()
        LocalBroadcastManager.getInstance(Host.context).unregisterReceiver(receiver)
        assertTrue(updates > 0)

        val cut = start + duration
        // Waits until the clock has passed cut + 1, so the new event lies in the past.
        while (System.currentTimeMillis() <= cut + 1) Thread.sleep(1)
        Host.useApp("com.chat", cut, cut + 1)
        runBlocking { UsageManager.refresh().join() }
        // The earlier rows stay as they were, and only the 1 ms session from cut is appended.
        assertEquals(rows + Triple("com.chat", cut, 1L), stored())
    }

    @Test
    fun eventsWaitForUsageAccessAndAreStoredOnce() {
        Host.start()
        val appOps = Host.context.getSystemService(AppOpsManager::class.java)
        // MODE_DEFAULT here leaves usage access ungranted.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), Host.context.packageName, AppOpsManager.MODE_DEFAULT)
        Host.useApp("com.game", ago(3 * 1440), ago(3 * 1440 - 20))
        Host.useApp("com.tool", ago(29))
        // Device shutdown ends the tool session at 20 minutes ago, giving a 9-minute row.
        systemEvent(Event.DEVICE_SHUTDOWN, ago(20))
        // A session with no time in the foreground yields no row.
        Host.useApp("com.tool", ago(15), ago(15)) // no time in the foreground
        runBlocking { UsageManager.refresh().join() }
        // Without access, refresh stores nothing.
        assertEquals(emptyList<Any>(), stored())

        Host.grantUsageAccess()
        runBlocking { UsageManager.refresh().join() }
        // A second refresh adds no duplicates. The three-day-old session is picked up once access
        // is granted.
        runBlocking { UsageManager.refresh().join() }
        assertEquals(listOf(session("com.game", 3 * 1440, 3 * 1440 - 20), session("com.tool", 29, 20)), stored())
    }
}
