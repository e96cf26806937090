package app.usage

import android.app.AppOpsManager
import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.os.Process
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.utils.Prefs
import kotlinx.coroutines.runBlocking
import master.app.screentime.Host
import master.app.screentime.database.DatabaseProvider
import master.app.screentime.modules.main.ScreenTimeMainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import kotlin.concurrent.thread

/** Job 2: the system's usage events become sessions in app_usage. */
@RunWith(RobolectricTestRunner::class)
class UsageManagerTest {
    private val minute = 60_000L

    /** The stored sessions, oldest first: package, start, duration. */
    private fun stored(): List<Triple<String, Long, Long>> {
        var rows = emptyList<Triple<String, Long, Long>>()
        thread { rows = DatabaseProvider.getAlwaysAllowedDao().getUsagesSince(0).map { Triple(it.packageName, it.startTime, it.duration) } }.join()
        return rows
    }

    private fun systemEvent(type: Int, time: Long) {
        val usageStats = Host.context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
        shadowOf(usageStats).addEvent("android", time, type)
    }

    @Test
    fun homeStoresTheSystemsUsageEvents() {
        Host.start()
        Host.grantUsageAccess()
        Prefs.put(Host.context, "grant_permission" to true)
        val now = System.currentTimeMillis()
        Host.useApp("com.game", now - 180 * minute, now - 150 * minute)
        Host.useApp("com.chat", now - 120 * minute)
        Host.useApp("com.game", now - 90 * minute, now - 60 * minute) // its start ends chat's session
        Host.useApp("com.tool", now - 50 * minute)
        systemEvent(UsageEvents.Event.SCREEN_NON_INTERACTIVE, now - 45 * minute)
        Host.useApp("com.chat", now - 10 * minute) // still in the foreground
        var updates = 0
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { updates++ }
        }
        LocalBroadcastManager.getInstance(Host.context).registerReceiver(receiver, IntentFilter("app_usage_data_updated"))
        try {
            // Home records when it shows
            Robolectric.buildActivity(ScreenTimeMainActivity::class.java).setup()
            repeat(300) { if (stored().isEmpty()) Thread.sleep(10) }
            val rows = stored()
            assertEquals(listOf(
                Triple("com.game", now - 180 * minute, 30 * minute),
                Triple("com.chat", now - 120 * minute, 30 * minute),
                Triple("com.game", now - 90 * minute, 30 * minute),
                Triple("com.tool", now - 50 * minute, 5 * minute),
            ), rows.dropLast(1))
            // The open session is stored up to now, and goes on from there
            val (pkg, start, duration) = rows.last()
            assertEquals("com.chat" to now - 10 * minute, pkg to start)
            assertTrue(duration >= 10 * minute && start + duration <= System.currentTimeMillis())
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(updates > 0)

            val cut = start + duration
            while (System.currentTimeMillis() <= cut + 1) Thread.sleep(1)
            Host.useApp("com.chat", cut, cut + 1)
            runBlocking { UsageManager.refresh().join() }
            assertEquals(rows + Triple("com.chat", cut, 1L), stored())
        } finally {
            LocalBroadcastManager.getInstance(Host.context).unregisterReceiver(receiver)
        }
    }

    @Test
    fun eventsWaitForUsageAccessAndAreStoredOnce() {
        Host.start()
        val appOps = Host.context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), Host.context.packageName, AppOpsManager.MODE_DEFAULT)
        val now = System.currentTimeMillis()
        Host.useApp("com.game", now - 3 * 86_400_000L, now - 3 * 86_400_000L + 20 * minute)
        Host.useApp("com.chat", now - 40 * minute)
        Host.useApp("com.game", now - 39 * minute, now - 30 * minute) // its start ends chat's session
        Host.useApp("com.chat", now - 30 * minute)
        Host.useApp("com.tool", now - 29 * minute)
        systemEvent(UsageEvents.Event.DEVICE_SHUTDOWN, now - 20 * minute)
        Host.useApp("com.tool", now - 15 * minute, now - 15 * minute) // no time in the foreground

        runBlocking { UsageManager.refresh().join() }
        assertEquals(emptyList<Any>(), stored())

        Host.grantUsageAccess()
        runBlocking { UsageManager.refresh().join() }
        runBlocking { UsageManager.refresh().join() }
        assertEquals(listOf(
            Triple("com.game", now - 3 * 86_400_000L, 20 * minute),
            Triple("com.chat", now - 40 * minute, minute),
            Triple("com.game", now - 39 * minute, 9 * minute),
            Triple("com.chat", now - 30 * minute, minute),
            Triple("com.tool", now - 29 * minute, 9 * minute),
        ), stored())
    }
}
