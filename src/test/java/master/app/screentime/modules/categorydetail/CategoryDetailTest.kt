package master.app.screentime.modules.categorydetail

import android.app.Application
import android.os.Bundle
import android.widget.RadioButton
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import app.screentime.databinding.AppDetailBinding
import app.screentime.databinding.FragmentCategoryDetailBinding
import app.screentime.databinding.ScreenTimeBinding
import master.app.screentime.Host
import master.app.screentime.R
import master.app.screentime.database.*
import master.app.screentime.modules.appdetail.*
import master.app.screentime.modules.lock.LimitData
import master.app.screentime.modules.main.ScreenTimeMainActivity
import master.app.screentime.modules.screentime.ScreenTimeFragment
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSettings

@RunWith(RobolectricTestRunner::class)
class CategoryDetailTest {
    @Before
    fun store() {
        Host.start()
        Host.grantUsageAccess()
        inDatabase {
            DatabaseProvider.getCategoryDao().insert(CategoryDisplayLabel("COMMUNICATION", "COMMUNICATION", "Communication"))
            DatabaseProvider.getCategoryDao().insert(CategoryDisplayLabel("GAME", "GAME", "Games"))
            // CHAT and MAIL share COMMUNICATION and GAME is alone in GAME, so the Communication
            // detail must leave GAME's 60 minutes out.
            DatabaseProvider.getAppInfoDao().insert(AppInfo(CHAT, "", "COMMUNICATION", "", 1), AppInfo(MAIL, "", "COMMUNICATION", "", 1), AppInfo(GAME, "", "GAME", "", 1))
        }
    }

    @Test
    fun tapOnHomeCategoryShowsItsWeekAppsAndLimits() {
        use(CHAT, today + HOUR, 30 * MINUTE)
        use(CHAT, today - 2 * DAY, 45 * MINUTE)
        // Six days back is the first day of the week range, so MAIL's 5 minutes still count.
        // Communication's week is 30 + 45 + 5 = 80 minutes, shown as "1h 20m".
        use(MAIL, today - 6 * DAY, 5 * MINUTE)
        use(GAME, today + HOUR, 60 * MINUTE)
        val byCategory = limit(null, "COMMUNICATION")
        // A limit on CHAT alone is not listed on the category page; only the limit naming
        // COMMUNICATION shows there.
        limit(CHAT, null)
        // With the overlay permission granted, Add Limit goes straight to the limit editor instead
        // of first asking for the permission.
        ShadowSettings.setCanDrawOverlays(true)

        val activity = Robolectric.buildActivity(ScreenTimeMainActivity::class.java).setup().get()
        // The week range is chosen before the category opens, so the detail covers the usage from
        // two and six days back.
        activity.findViewById<RadioButton>(R.id.radio_week).performClick()
        val home = activity.fragments().first { it.javaClass.simpleName == "ScreenTimeFragment" }
        val toggle = home.binding<ScreenTimeBinding>().titleView // apps or categories
        // The toggle turns on only once the home screen has loaded. The tap switches its list from
        // apps to categories.
        tap(waitFor { toggle.takeIf { it.isEnabled } })
        tap(waitFor { activity.window.decorView.find { it.id == R.id.nameText && (it as TextView).text == "Communication" } })

        val detail = activity.shown<CategoryDetailFragment>()
        val binding = detail.binding<FragmentCategoryDetailBinding>()
        // The rows fill in asynchronously, so the test waits for their count before reading them.
        waitFor { binding.layoutApps.takeIf { it.childCount == 2 } }
        waitFor { binding.layoutAppLimits.takeIf { it.childCount == 1 } }
        assertEquals("Communication", binding.textTitle.text.toString())
        assertEquals("1h 20m", binding.dailyReport.summaryText.text.toString())
        val durations = (0..1).map { binding.layoutApps.getChildAt(it).findViewById<TextView>(R.id.textDuration).text.toString() }
        // Apps are listed largest first: CHAT 30 + 45 = 75 minutes ("1h 15m"), then MAIL's 5
        // minutes.
        assertEquals(listOf("1h 15m", "5m"), durations)

        binding.btnAddLimit.performClick()
        idle()
        val nav = NavHostFragment.findNavController(detail)
        assertEquals(R.id.limitTimeFragment, nav.currentDestination?.id)
        // Add Limit passes the category to the limit editor as its "limitData" argument.
        assertEquals(LimitData(null, "COMMUNICATION", null, "COMMUNICATION"), nav.currentBackStackEntry!!.arguments!!.getSerializable("limitData"))
        nav.popBackStack()
        // a tap on a limit edits it
        tap(waitFor { activity.shown<CategoryDetailFragment>().binding<FragmentCategoryDetailBinding>().layoutAppLimits.getChildAt(0) })
        assertEquals(byCategory, (nav.currentBackStackEntry!!.arguments!!.getSerializable("limitData") as LimitData).appLimit!!.limitId)
        nav.popBackStack()

        // a tap on an app opens the app's week
        val apps = activity.shown<CategoryDetailFragment>().binding<FragmentCategoryDetailBinding>().layoutApps
        // Row 0 is CHAT, the app with the most usage.
        tap(waitFor { apps.getChildAt(0) })
        val report = activity.shown<AppDetailFragment>().binding<AppDetailBinding>().dailyReportLayout
        // CHAT's own week: 30 + 45 minutes.
        waitFor { report.summaryText.takeIf { it.text.toString() == "1h 15m" } }
        // The week diagram has one value per day.
        assertEquals(7, report.diagramView.appUsageData.values.size)
    }

    @Test
    fun appTheCategoryServerDoesNotKnowOpensItsCategory() {
        // stored with the placeholder category "", which has no display label
        inDatabase { DatabaseProvider.getAppInfoDao().insert(AppInfo(UNKNOWN, "", "", "", -1)) }
        use(UNKNOWN, today + HOUR, 25 * MINUTE)
        limit(null, "")

        val activity = Robolectric.buildActivity(ScreenTimeMainActivity::class.java).setup().get()
        val home = activity.fragments().first { it.javaClass.simpleName == "ScreenTimeFragment" }
        val toggle = home.binding<ScreenTimeBinding>().titleView // apps or categories
        tap(waitFor { toggle.takeIf { it.isEnabled } })
        // With no display label, the category's row shows an empty name.
        tap(waitFor { activity.window.decorView.find { it.id == R.id.nameText && (it as TextView).text.isEmpty() } })

        val binding = activity.shown<CategoryDetailFragment>().binding<FragmentCategoryDetailBinding>()
        waitFor { binding.layoutApps.takeIf { it.childCount == 1 } }
        assertEquals("25m", binding.layoutApps.getChildAt(0).findViewById<TextView>(R.id.textDuration).text.toString())
        waitFor { binding.layoutAppLimits.takeIf { it.childCount == 1 } } // its limit, though no label names the category
    }

    @Test
    fun openedWithoutItsCategoryItGoesBackToHome() {
        val activity = Robolectric.buildActivity(ScreenTimeMainActivity::class.java).setup().get()
        val nav = NavHostFragment.findNavController(activity.shown<ScreenTimeFragment>())
        // The Bundle carries no category argument, so the detail screen pops back to home.
        nav.navigate(R.id.categoryDetailFragment, Bundle())
        idle()
        assertEquals(R.id.screenTimeFragment, nav.currentDestination?.id)
    }

    @Test
    fun dailyAndWeeklyRangesAndLimits() {
        use(CHAT, today - 7 * DAY, 70 * MINUTE) // before the week
        use(CHAT, today - 6 * DAY, 7 * MINUTE) // the week's first day
        // This use starts one minute before midnight. All 14 minutes count for yesterday, and
        // today's hour 0 holds only CHAT's 2 minutes.
        use(MAIL, today - MINUTE, 14 * MINUTE) // yesterday
        use(CHAT, today, 2 * MINUTE) // today, hour 0
        use(MAIL, today + 23 * HOUR + 30 * MINUTE, 3 * MINUTE) // today, hour 23
        use(CHAT, today + DAY, 100 * MINUTE) // tomorrow
        use(GAME, today, 50 * MINUTE)
        val inList = limit(null, "GAME,COMMUNICATION")
        limit(null, "GAME")
        limit("$CHAT,$MAIL", null)
        // The diagram values are Ints, so the expected minutes are Ints too.
        val m = MINUTE.toInt()

        val daily = CategoryDailyDetailViewModel(Host.context as Application, "COMMUNICATION")
        val day = waitFor { daily.usageData.value }
        // Here maxValue is the day's total (2 + 3 = 5 minutes), not its largest hour (3 minutes).
        assertEquals(listOf(2 * m, 3 * m, 5 * m, 5 * m), listOf(day.values[0], day.values[23], day.values.sum(), day.maxValue))
        // Records are ordered by duration, largest first. GAME's 50 minutes are excluded because
        // GAME is another category.
        assertEquals(listOf(MAIL to 3 * m, CHAT to 2 * m), waitFor { daily.usageRecords.value }.map { it.packageName to it.duration })
        // A limit whose category list includes COMMUNICATION counts. The GAME-only limit and the
        // limit on the CHAT and MAIL packages do not.
        assertEquals(listOf(inList), waitFor { daily.appLimits.value }.map { it.limitId })

        val weekly = CategoryWeeklyDetailViewModel(Host.context as Application, "COMMUNICATION")
        val week = waitFor { weekly.usageData.value }
        // Index 0 is six days ago with 7 minutes, index 5 is yesterday with 14, and index 6 is
        // today with 2 + 3. The 70 minutes before the week and the 100 minutes tomorrow fall
        // outside the week.
        assertEquals(listOf(7, 0, 0, 0, 0, 14, 5).map { it * m }, week.values.toList())
        // The week's maxValue is its total: 7 + 14 + 5 = 26 minutes.
        assertEquals(26 * m, week.maxValue)
        // MAIL has 14 + 3 = 17 minutes and CHAT has 7 + 2 = 9.
        assertEquals(listOf(MAIL to 17 * m, CHAT to 9 * m), waitFor { weekly.usageRecords.value }.map { it.packageName to it.duration })
    }

    companion object {
        const val MAIL = "com.example.mail"
        const val GAME = "com.example.game"
        const val UNKNOWN = "com.example.unknown"
    }
}
