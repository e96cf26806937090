/*
 * Tests the app detail screen reached from the main activity, and defines helpers shared by the
 * other detail tests. inDatabase runs Room work on its own thread. waitFor pumps the main looper
 * until a value appears. Other helpers find views, resumed fragments and data bindings. Before
 * each test the host starts, usage access is granted, a package labelled Chat is installed, and
 * two categories plus Chat's app info are stored. Tests then add usage rows and limits and check
 * what the detail screen, its view models and the limit editor show.
 */
package master.app.screentime.modules.appdetail

import android.app.Application
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Bundle
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import app.screentime.databinding.AppDetailBinding
import app.screentime.databinding.ItemAppLimitBigBinding
import app.utils.Prefs
import app.utils.TimeUtils
import example.adhost.AdServer
import kotlinx.coroutines.runBlocking
import master.app.screentime.Host
import master.app.screentime.R
import master.app.screentime.database.*
import master.app.screentime.modules.adfancy.FancyAdLoader
import master.app.screentime.modules.lock.LimitData
import master.app.screentime.modules.main.ScreenTimeMainActivity
import master.app.screentime.modules.passcode.PasscodeVerifyFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowSystemClock
import java.nio.file.Paths
import java.time.Duration
import java.util.UUID
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class AppDetailTest {
    @Before
    fun store() {
        Host.start()
        Host.grantUsageAccess()
        // The shadow package manager must know CHAT, so that its label "Chat" can be shown.
        shadowOf(Host.context.packageManager).installPackage(PackageInfo().apply {
            packageName = CHAT
            applicationInfo = ApplicationInfo().apply { packageName = CHAT; nonLocalizedLabel = "Chat" }
        })
        // Room refuses the main thread, so these inserts go through inDatabase.
        inDatabase {
            DatabaseProvider.getCategoryDao().insert(CategoryDisplayLabel("COMMUNICATION", "COMMUNICATION", "Communication"))
            DatabaseProvider.getCategoryDao().insert(CategoryDisplayLabel("GAME", "GAME", "Games"))
            DatabaseProvider.getAppInfoDao().insert(AppInfo(CHAT, "Chat Inc.", "COMMUNICATION", "Teen", 1))
        }
    }

    @Test
    fun tapOnHomeRowShowsTheAppsDayLimitsAndHoursThenAddsALimit() {
        // Two uses today add up to 30 minutes; yesterday's 45 minutes stay out of the "30m"
        // summary.
        use(CHAT, today + 9 * HOUR, 20 * MINUTE)
        use(CHAT, today + 10 * HOUR, 10 * MINUTE)
        use(CHAT, today - HOUR, 45 * MINUTE) // yesterday
        // Three limits: one on CHAT, one on CHAT's category and one on another app. Only the first
        // two apply, hence the two rows awaited below.
        limit(CHAT, null)
        limit(null, "COMMUNICATION")
        limit("other.app", null)

        val activity = Robolectric.buildActivity(ScreenTimeMainActivity::class.java).setup().get()
        // Finds the home's name text "Chat" once it is loaded, then clicks the nearest ancestor
        // that has a click listener.
        tap(waitFor { activity.window.decorView.find { it.id == R.id.nameText && (it as TextView).text == "Chat" } })
        val binding = activity.shown<AppDetailFragment>().binding<AppDetailBinding>()
        // The category text and the limit rows load on their own, so each is awaited before
        // anything is read.
        waitFor { binding.appInfoLayout.categoryView.text.takeIf { it.isNotEmpty() } }
        waitFor { binding.limitListLayout.takeIf { it.childCount == 2 } }
        assertEquals("Chat", binding.appNameText.text.toString())
        assertEquals("30m", binding.dailyReportLayout.summaryText.text.toString())
        assertEquals("Communication", binding.appInfoLayout.categoryView.text.toString())
        assertEquals("Chat Inc.", binding.appInfoLayout.developerView.text.toString())
        // Each child of the limit list is a bound item; its description names either the app or
        // the category.
        val limits = (0..1).map { binding.limitListLayout.getChildAt(it).binding<ItemAppLimitBigBinding>().descriptionText.text.toString() }
        assertEquals(setOf("Chat", "Communication"), limits.toSet())

        // a finger on the diagram's tenth hour
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) // a layout pass
        val report = binding.dailyReportLayout
        val at = IntArray(2).also { report.diagramView.getLocationOnScreen(it) }
        // 9.5 of the 24 hour slots across the width is the middle of hour 9's bar, away from its
        // borders. With a width of 480 px that is 190 px from the left.
        val x = at[0] + report.diagramView.width * 9.5f / 24
        val y = at[1] + report.diagramView.height / 2f
        // A down and an up at one point, both with event time 0, make a tap on the scroll view.
        binding.scroll.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
        binding.scroll.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0))
        idle()
        assertEquals("09:00 - 10:00", report.selectedHourLabel.text.toString())
        // Only the 09:00 use falls in this hour; the 10:00 use belongs to the next one.
        assertEquals("20m", report.selectedUsageText.text.toString())

        // add limit: the overlay permission first, then the limit editor
        val detail = activity.shown<AppDetailFragment>()
        val nav = NavHostFragment.findNavController(detail)
        // Without overlay permission, the button opens the permission dialog and navigation stays
        // on appDailyDetailFragment.
        ShadowSettings.setCanDrawOverlays(false)
        binding.addLimitButton.performClick()
        idle()
        assertNotNull(detail.parentFragmentManager.findFragmentByTag("WindowAlertPermissionRequestDialogFragment"))
        assertEquals(R.id.appDailyDetailFragment, nav.currentDestination?.id)
        ShadowSettings.setCanDrawOverlays(true)
        binding.addLimitButton.performClick()
        idle()
        assertEquals(R.id.limitTimeFragment, nav.currentDestination?.id)
        // The editor gets a LimitData for CHAT in the limitData argument.
        assertEquals(LimitData(CHAT, null, null, CHAT), nav.currentBackStackEntry!!.arguments!!.getSerializable("limitData"))
    }

    @Test
    fun categoryChangeWaitsForThePasscode() {
        // With a passcode stored, a category change must first pass the verify screen.
        Prefs.put(Host.context, "passcode" to "1234")
        ShadowSystemClock.advanceBy(Duration.ofMinutes(2)) // the passcode screen holds input for a minute after boot
        val detail = openDetail()
        val info = detail.binding<AppDetailBinding>().appInfoLayout
        waitFor { info.categoryView.text.takeIf { it.isNotEmpty() } }

        info.container.performClick()
        // The popup menu is built after the click, so the latest one is awaited.
        val menu = waitFor { ShadowPopupMenu.getLatestPopupMenu() }
        val games = (0 until menu.menu.size()).map { menu.menu.getItem(it) }.first { it.title == "Games" }
        // Picks the Games item by calling the menu's listener directly.
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(games)
        idle()
        val verify = detail.requireActivity().shown<PasscodeVerifyFragment>()
        // While the passcode screen is up, the stored category has not changed yet.
        assertEquals("COMMUNICATION", category(CHAT))

        // Enters 1234 one digit at a time.
        listOf(1, 2, 3, 4).forEach { verify.onNumber(it) }
        val back = detail.requireActivity().shown<AppDetailFragment>().binding<AppDetailBinding>() // a new view
        // Waits until the detail, back on screen, shows the new category.
        waitFor { back.appInfoLayout.categoryView.text.takeIf { it == "Games" } }
        assertEquals("GAME", category(CHAT))
    }

    @Test
    fun houseAdCardAndReloadOnLimitUpdate() {
        // Port 0 lets the server take any free port.
        val server = AdServer.start(0, Paths.get("stubs/example/adhost/ads.json"))
        // setProperty returns the earlier value; it is kept so the finally block can restore it
        // even if the fetch fails.
        val port = System.setProperty("https.proxyPort", server.address.port.toString()) // another run may hold 8180
        try {
            // The fetch must finish while the server is still up, so the stored JSON is awaited
            // before the server stops.
            FancyAdLoader.fetchIfStale(Host.context)
            waitFor { Host.context.getSharedPreferences("settings", 0).getString("fancy_ad_json", null) }
        } finally {
            System.setProperty("https.proxyPort", port)
            server.stop()
        }
        val binding = openDetail().binding<AppDetailBinding>()
        // The card counts only once it is visible and filled.
        val card = waitFor { binding.layoutAd.takeIf { it.visibility == View.VISIBLE && it.childCount > 0 } }
        assertEquals(true, card.findViewById<TextView>(R.id.primary).text.isNotEmpty())

        assertEquals(0, binding.limitListLayout.childCount)
        // A limit added while the detail is open: the list grows to one row without reopening the
        // screen.
        inDatabase { runBlocking { DatabaseProvider.getAppLimitDao().addAppLimitS(AppLimit("new", CHAT, null, 600, 0)) } }
        waitFor { binding.limitListLayout.takeIf { it.childCount == 1 } }
    }

    @Test
    fun dailyAndWeeklyRanges() {
        use(CHAT, today - 7 * DAY, 70 * MINUTE) // the daily average's first day, before the week
        use(CHAT, today - 6 * DAY, 7 * MINUTE) // the week's first day
        use(CHAT, today - MINUTE, 14 * MINUTE) // yesterday
        use(CHAT, today, 2 * MINUTE) // today, hour 0
        use(CHAT, today + 23 * HOUR + 30 * MINUTE, 3 * MINUTE) // today, hour 23
        use(CHAT, today + DAY, 100 * MINUTE) // tomorrow
        use("other.app", today, 50 * MINUTE)
        // The widget values are Int milliseconds, so the minute is converted once.
        val m = MINUTE.toInt()

        val daily = AppDailyDetailViewModel(Host.context as Application, CHAT)
        val day = waitFor { daily.getWidgetData().value }
        assertEquals(24, day.values.size)
        // Hour 0 holds 2 minutes and hour 23 holds 3. The sum of 5 leaves out yesterday, tomorrow
        // and other.app. maxValue is checked against that 5-minute total, not against the 3-minute
        // largest hour.
        assertEquals(listOf(2 * m, 3 * m, 5 * m, 5 * m), listOf(day.values[0], day.values[23], day.values.sum(), day.maxValue))
        assertEquals(13 * m, waitFor { daily.getAverageDuration().value }) // (70 + 7 + 14) / 7 days before today

        val weekly = AppWeeklyDetailViewModel(Host.context as Application, CHAT)
        val week = waitFor { weekly.getWidgetData().value }
        // The week runs from six days back through today: 7 minutes on its first day, 14 yesterday
        // and 5 today. The 70 minutes seven days back and tomorrow's 100 fall outside.
        assertEquals(listOf(7, 0, 0, 0, 0, 14, 5).map { it * m }, week.values.toList())
        // 7 + 14 + 5 = 26 minutes, the week's total.
        assertEquals(26 * m, week.maxValue)
        // Integer division: 26 * 60,000 / 7 = 222,857 ms.
        assertEquals(26 * m / 7, waitFor { weekly.getAverageDuration().value }) // the 7 days up to today
    }

    @Test
    fun limitsApplyByPackageAndByCategory() {
        // CHAT is reached by a list of packages that names it and by a category list that holds
        // COMMUNICATION. The limits on other.app alone and on GAME alone do not apply to it.
        val inList = limit("other.app,$CHAT", null)
        limit("other.app", null)
        val byCategory = limit(null, "GAME,COMMUNICATION")
        limit(null, "GAME")

        val chat = AppDailyDetailViewModel(Host.context as Application, CHAT).getAppLimits().let { limits -> waitFor { limits.value } }
        assertEquals(setOf(inList, byCategory), chat.map { it.limitId }.toSet())
        // Sorted by limitType, the package limit (0) is described by the app's label. The category
        // limit (1) joins its categories' display names with " & ".
        assertEquals(listOf("Chat", "Communication & Games"), chat.sortedBy { it.limitType }.map { it.description })
        // an app without a category gets only the limits that name it
        val other = AppDailyDetailViewModel(Host.context as Application, "other.app").getAppLimits().let { limits -> waitFor { limits.value } }
        assertEquals(listOf(0, 0), other.map { it.limitType })
    }

    /**
     * Navigates straight to the detail with CHAT's package argument, without tapping a home row.
     */
    private fun openDetail(): AppDetailFragment {
        val activity = Robolectric.buildActivity(ScreenTimeMainActivity::class.java).setup().get()
        val home = activity.fragments().first { it.javaClass.simpleName == "ScreenTimeFragment" }
        NavHostFragment.findNavController(home).navigate(R.id.actionShowAppDetail, Bundle().apply { putString("param_package_name", CHAT) })
        return activity.shown()
    }

    /**
     * Yields null when CHAT has no app info row.
     */
    private fun category(pkg: String) = runBlocking { DatabaseProvider.getAppInfoDao().getByPackage(pkg)?.category }
}

// What the detail tests share: stored input, the main looper, views and fragments
const val CHAT = "com.example.chat"
/**
 * The times here are in milliseconds.
 */
const val MINUTE = 60_000L
const val HOUR = 60 * MINUTE
const val DAY = 24 * HOUR
/**
 * TimeUtils.getToday() is read afresh on each use, not fixed once.
 */
val today get() = TimeUtils.getToday().timeInMillis

/** Runs [block] on a thread of its own (Room refuses the main thread) and hands back its result. */
fun <T> inDatabase(block: () -> T): T {
    var result: Result<T>? = null
    // The block runs on a new thread. join() waits for it and makes result visible here.
    thread { result = runCatching(block) }.join()
    // getOrThrow rethrows the block's exception on the calling thread.
    return result!!.getOrThrow()
}

/**
 * A random UUID per row, so repeated calls never share an id.
 */
fun use(pkg: String, start: Long, duration: Long) = inDatabase {
    DatabaseProvider.getAppUsageDao().insert(AppUsage(UUID.randomUUID().toString(), pkg, start, duration))
}

fun limit(pkgs: String?, categories: String?): String {
    val id = UUID.randomUUID().toString()
    // Each limit is 600 seconds. Its type is 0 when packages are named and 1 when only categories
    // are, the same types that getAppLimits reports.
    inDatabase { runBlocking { DatabaseProvider.getAppLimitDao().insert(AppLimit(id, pkgs, categories, 600, if (pkgs != null) 0 else 1)) } }
    return id
}

/**
 * Runs the main-looper tasks that are due now, without moving the clock forward.
 */
fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Runs the main looper until [value] is not null: the app's coroutines read the database on other threads. */
fun <T> waitFor(value: () -> T?): T {
    // A ten-second wall-clock deadline. Between tries the test sleeps 10 ms so other threads can
    // progress, and check throws "timed out" once the time is up.
    val end = System.currentTimeMillis() + 10_000
    while (true) {
        idle()
        value()?.let { return it }
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(10)
    }
}

/**
 * Depth first, this view before its children, returning the first match or null.
 */
fun View.find(test: (View) -> Boolean): View? {
    if (test(this)) return this
    if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).find(test)?.let { return it }
    return null
}

/** A click on the row that holds [view]. */
fun tap(view: View) {
    // Walks up the parents until one has a click listener.
    if (view.hasOnClickListeners()) view.performClick() else tap(view.parent as View)
}

fun FragmentActivity.fragments(): List<Fragment> {
    // Descends into each fragment's child fragment manager, so fragments nested in a
    // NavHostFragment are found. Only the resumed ones are kept.
    fun all(list: List<Fragment>): List<Fragment> = list.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }
    return all(supportFragmentManager.fragments).filter { it.isResumed }
}

/** The resumed fragment of type [F], once it is there. */
inline fun <reified F : Fragment> FragmentActivity.shown(): F = waitFor { fragments().filterIsInstance<F>().firstOrNull() }

/**
 * Takes the binding of the fragment's root view; !! throws if that view has none.
 */
fun <B : ViewDataBinding> Fragment.binding(): B = requireView().binding()

fun <B : ViewDataBinding> View.binding(): B = DataBindingUtil.getBinding(this)!!
