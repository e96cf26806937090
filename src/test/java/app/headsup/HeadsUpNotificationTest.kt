package app.headsup

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import android.os.PowerManager
import app.utils.Prefs
import app.utils.TimeUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.runBlocking
import master.app.screentime.Host
import master.app.screentime.awaitTrue
import master.app.screentime.database.AppUsage
import master.app.screentime.modules.main.ScreenTimeMainActivity
import master.app.screentime.service.ServiceLauncher
import master.app.screentime.service.StService
import master.app.screentime.storeUsage
import master.app.screentime.zoneWhereItIs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowLog
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * StService's notifications as the app starts the service: its own (today's total), the daily report
 * (HeadsUpNotificationManager, once a day after 06:00 when the screen has been on for 15 s) and the promo.
 * The local time of day is set through the default time zone, the screen-on time through the
 * SystemClock that Robolectric drives.
 */
@RunWith(RobolectricTestRunner::class)
class HeadsUpNotificationTest {
    private val zone = TimeZone.getDefault()
    private var service: ServiceController<StService>? = null
    private val notifications get() = shadowOf(Host.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    @Before
    fun setUp() {
        // The manager lives for the whole process, so loops left by an earlier test are stopped
        // here before this one starts.
        stopReports()
        // The local time is 10:00, after the 06:00 start of the daily report.
        TimeZone.setDefault(zoneWhereItIs(10))
        Host.start()
        Host.grantUsageAccess()
        // The screen counts as on, so screen-on time accumulates toward the 15 s.
        shadowOf(Host.context.getSystemService(Context.POWER_SERVICE) as PowerManager).setIsInteractive(true)
        // installed four days ago: past the first day and the first promo interval (72 h)
        Prefs.put(Host.context, "first_run_timestamp" to System.currentTimeMillis() - 4 * 86400000L)
        val today = TimeUtils.getToday().timeInMillis
        val hour = 3600000L
        storeUsage(
            AppUsage("1", "com.whatsapp", today - 14 * hour, 2 * hour),  // yesterday 2 h
            AppUsage("2", "com.duolingo", today - 86 * hour, 5 * hour),  // 4 days ago 5 h
            AppUsage("3", "com.whatsapp", today + 8 * hour, hour / 2))   // today 30 min
    }

    @After
    fun tearDown() {
        service?.destroy()
        stopReports()
        // Restoring the zone keeps later tests on the machine's own zone.
        TimeZone.setDefault(zone)
    }

    /** HeadsUpNotificationManager runs for the whole process; a test ends its loops (it has no stop). */
    private fun stopReports() {
        val type = HeadsUpNotificationManager::class.java
        // The fields "job" and "started" are read by name, so renaming them breaks this helper.
        // Only the children are cancelled, which leaves the job able to run new loops.
        val job = type.getDeclaredField("job").apply { isAccessible = true }.get(null) as Job
        runBlocking { job.children.forEach { it.cancelAndJoin() } }
        // Resetting started lets the next test's service start the loops again.
        type.getDeclaredField("started").apply { isAccessible = true }.setBoolean(null, false)
    }

    private fun startService() {
        ServiceLauncher.start(Host.context)
        val intent = shadowOf(Host.context as android.app.Application).nextStartedService
        service = Robolectric.buildService(StService::class.java, intent).create().startCommand(0, 1)
    }

    private fun logged(message: String) = ShadowLog.getLogsForTag("heads_up").any { it.msg == message }

    private fun Notification?.title() = this?.extras?.getCharSequence(Notification.EXTRA_TITLE)?.toString()

    private fun Notification?.text() = this?.extras?.getCharSequence(Notification.EXTRA_TEXT)?.toString()

    @Test
    fun dailyReportOnceADayAfterScreenOn15s() {
        startService()
        // As these asserts show, 10000 is the service's own notification, 300500 the promo and
        // 20000 the report. "30m" counts only today's 30-minute session.
        awaitTrue { notifications.getNotification(10000).title() == "Screen time today: 30m" }
        awaitTrue { notifications.getNotification(300500) != null }
        val promo = notifications.getNotification(300500)
        assertEquals("Screen Time Pro is available", promo.title())

        // The manager is waiting for screen-on time, so no report may exist yet.
        awaitTrue { logged("continue delay 1s") }
        assertNull(notifications.getNotification(20000))
        // 16 s is just past the 15 s of screen-on the report needs.
        shadowOf(Looper.getMainLooper()).idleFor(16, TimeUnit.SECONDS)
        awaitTrue { notifications.getNotification(20000) != null }
        val report = notifications.getNotification(20000)
        assertEquals("Your daily report is ready", report.title())
        assertEquals("Yesterday: 2 h 0 min, 100% above your daily average.", report.text())

        // each opens the app with its own extras; a tap on the report opens the app, which takes the report away
        assertEquals("promote", shadowOf(promo.contentIntent).savedIntent.getStringExtra("from"))
        val tap = shadowOf(report.contentIntent).savedIntent
        assertEquals("heads_up", tap.getStringExtra("from"))
        // Opening the app from the report's intent removes the report.
        Robolectric.buildActivity(ScreenTimeMainActivity::class.java, tap).setup()
        assertNull(notifications.getNotification(20000))
        // A second check on the same day is put off by an hour, so no second report appears.
        awaitTrue { logged("today notification is already shown, delay one hour.") }
        assertNull(notifications.getNotification(20000))
    }

    @Test
    fun noDailyReportBefore6() {
        TimeZone.setDefault(zoneWhereItIs(3))
        startService()
        // At 03:00 local the manager waits 15 minutes, so 16 s of screen-on yields no report.
        awaitTrue { logged("time < 6:00, delay 15 minutes.") }
        shadowOf(Looper.getMainLooper()).idleFor(16, TimeUnit.SECONDS)
        assertNull(notifications.getNotification(20000))
    }
}
