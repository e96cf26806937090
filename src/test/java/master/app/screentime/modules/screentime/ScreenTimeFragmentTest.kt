/*
 * Starts the main activity in Robolectric over a database seeded with a week of sessions, then
 * checks what Home shows: the summary, the hour or day diagram, the per-segment footer and the
 * list by app or category. Both tests call launchHome first. It fixes the time zone, sets the
 * permission flag, and stores categories and sessions relative to today's midnight. It then waits
 * until the list has rows. Taps go through tap, which idles the main looper so that navigation and
 * redraws have finished before the asserts run.
 */
package master.app.screentime.modules.screentime

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.NavHostFragment
import app.screentime.databinding.ScreenTimeBinding
import app.utils.Prefs
import master.app.screentime.Host
import master.app.screentime.R
import master.app.screentime.database.AppInfo
import master.app.screentime.database.AppUsage
import master.app.screentime.database.CategoryDisplayLabel
import master.app.screentime.database.DatabaseProvider
import master.app.screentime.modules.appdetail.inDatabase
import master.app.screentime.modules.appdetail.today
import master.app.screentime.modules.appdetail.waitFor
import master.app.screentime.modules.main.ScreenTimeMainActivity
import master.app.screentime.zoneWhereItIs
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.TimeZone

/** Jobs 3 and 4: Home shows the stored sessions of today and of the last 7 days. */
@RunWith(RobolectricTestRunner::class)
class ScreenTimeFragmentTest {
    /**
     * Saved before launchHome changes the default zone, and put back after each test.
     */
    private val zone = TimeZone.getDefault()
    private val hour = 3_600_000L
    private val minute = 60_000L
    /**
     * Set by launchHome; the navigation checks read the nav host and the tab bar from it.
     */
    private lateinit var activity: ScreenTimeMainActivity
    /**
     * com.tool gets no AppInfo row, so it has no category and drops out of the category list.
     * Negative offsets are earlier days: -40 h is 08:00 two days back, -1 h is 23:00 yesterday and
     * -160 h is 08:00 seven days back.
     */
    private val week = listOf( // package, start after today 00:00, duration
        Triple("com.game", 9 * hour, 40 * minute),
        Triple("com.chat", 10 * hour + 30 * minute, 20 * minute),
        Triple("com.chat", 11 * hour, 10 * minute),
        Triple("com.tool", 11 * hour + 30 * minute, 5 * minute),
        Triple("com.tool", -40 * hour, 2 * hour),
        Triple("com.game", -1 * hour, 1 * hour),
        Triple("com.game", -160 * hour, 3 * hour), // before the 7 days
    )

    @After
    fun restoreZone() = TimeZone.setDefault(zone)

    private fun launchHome(): ScreenTimeBinding {
        // Local time near noon, so that today holds the sessions whenever the test runs
        TimeZone.setDefault(zoneWhereItIs(12))
        Host.start()
        Prefs.put(Host.context, "grant_permission" to true)
        inDatabase {
            DatabaseProvider.getAppInfoDao().insert(AppInfo("com.game", "", "GAME_ACTION", "", 0), AppInfo("com.chat", "", "SOCIAL", "", 0))
            DatabaseProvider.getCategoryDao().insert(CategoryDisplayLabel("GAME_ACTION", "", "Action"), CategoryDisplayLabel("SOCIAL", "", "Social"))
            // Each session's id is its index in week, so the seven rows never collide.
            week.forEachIndexed { i, (pkg, start, duration) -> DatabaseProvider.getAppUsageDao().insert(AppUsage("$i", pkg, today + start, duration)) }
        }
        activity = Robolectric.buildActivity(ScreenTimeMainActivity::class.java).setup().get()
        // The activity's primary navigation fragment is the nav host; that host's own primary
        // fragment is Home, whose view carries the data binding.
        val home = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment!!
        val binding = DataBindingUtil.getBinding<ScreenTimeBinding>(home.requireView())!!
        return waitFor { binding.takeIf { it.content.childCount > 0 } } // Home shows the usage
    }

    private fun tap(view: View) = view.performClick().also { shadowOf(Looper.getMainLooper()).idle() }

    /** The list's rows: duration, after the name for categories. */
    private fun ScreenTimeBinding.rows(names: Boolean = false) = (0 until content.childCount).map { content.getChildAt(it) }.map {
        (if (names) it.findViewById<TextView>(R.id.nameText).text.toString() + " " else "") + it.findViewById<TextView>(R.id.textDuration).text
    }

    /**
     * Diagram values are milliseconds; dividing by 60,000 gives whole minutes per hour or day.
     */
    private fun ScreenTimeBinding.diagramMinutes() = footer.diagram.categoryUsageData.unitTotals.map { it / 60_000 }

    @Test
    fun todaysSessionsBecomeTotalsAndRows() {
        val home = launchHome()
        val report = home.footer
        // Today's four sessions add up to 40 + 20 + 10 + 5 = 75 minutes.
        assertEquals("1h 15m", report.summaryText.text.toString())
        // Sessions land in their starting hour: hour 9 gets 40, hour 10 gets 20 and hour 11 gets
        // 10 + 5 = 15.
        assertEquals(listOf(0, 0, 0, 0, 0, 0, 0, 0, 0, 40, 20, 15) + List(12) { 0 }, home.diagramMinutes())
        assertEquals(listOf("Action", "40m", "Social", "30m"), listOf(report.firstSegmentNameText, report.firstSegmentDurationText,
            report.secondSegmentNameText, report.secondSegmentDurationText).map { it.text.toString() })
        // One row per app, largest first: com.game 40, com.chat 20 + 10, com.tool 5.
        assertEquals(listOf("40m", "30m", "5m"), home.rows())
        // The title above the list switches to categories (apps without one are left out)
        tap(home.titleView)
        assertEquals(listOf("Action 40m", "Social 30m"), home.rows(names = true))
        tap(home.titleView)

        // A tap on a row opens its detail, without the tabs; the back key returns to Home
        tap(home.content.getChildAt(1))
        val navHost = activity.supportFragmentManager.primaryNavigationFragment as NavHostFragment
        assertEquals(R.id.appDailyDetailFragment, navHost.navController.currentDestination!!.id)
        // Row 1 is com.chat, the second largest, and its package reaches the detail screen as the
        // param_package_name argument.
        assertEquals("com.chat", navHost.childFragmentManager.primaryNavigationFragment!!.requireArguments().getString("param_package_name"))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.tab).visibility)
        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.screenTimeFragment, navHost.navController.currentDestination!!.id)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.tab).visibility)
    }

    @Test
    fun weekToggleSwitchesTheData() {
        val home = launchHome()
        tap(activity.findViewById(R.id.radio_week))
        // The week adds the earlier sessions within seven days, 75 + 120 + 60 = 255 minutes; the
        // session at -160 h is left out.
        assertEquals("4h 15m", home.footer.summaryText.text.toString())
        // Seven days ending today: two days back has 120, yesterday 60 and today 75.
        assertEquals(listOf(0, 0, 0, 0, 120, 60, 75), home.diagramMinutes())
        // com.tool has 120 + 5, com.game 40 + 60 and com.chat 30.
        assertEquals(listOf("2h 5m", "1h 40m", "30m"), home.rows())
        tap(home.titleView)
        assertEquals(listOf("Action 1h 40m", "Social 30m"), home.rows(names = true))

        tap(activity.findViewById(R.id.radio_today))
        assertEquals("1h 15m", home.footer.summaryText.text.toString())
        // Switching back restores the hourly diagram with its 24 slots.
        assertEquals(24, home.diagramMinutes().size)
        assertEquals(listOf("Action 40m", "Social 30m"), home.rows(names = true))
    }
}
