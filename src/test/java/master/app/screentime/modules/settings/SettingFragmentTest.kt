/*
 * SettingsTab launches the main activity for a user with usage access and switches to the Settings
 * tab. It finds views by their shown text and taps them by climbing to a clickable parent, while
 * idle, pass and waitFor move the main looper and the clock. SettingFragmentTest builds one
 * SettingsTab per test. The tests check that switches persist to Prefs and survive a dark-theme
 * restart, and that turning screen time off and clearing data both wait for the passcode. They
 * also check that Always Allowed stores the dialer plus a ticked app. close tears the activity
 * down after every test, so each test must set tab.
 */
package master.app.screentime.modules.settings

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.utils.Prefs
import app.utils.TimeUtils
import kotlinx.coroutines.runBlocking
import master.app.screentime.Host
import master.app.screentime.R
import master.app.screentime.database.AppUsage
import master.app.screentime.database.DatabaseProvider
import master.app.screentime.modules.appdetail.inDatabase
import master.app.screentime.modules.main.ScreenTimeMainActivity
import master.app.screentime.modules.passcode.PasscodeVerifyFragment
import master.app.screentime.modules.settings.allowed.AlwaysAllowedFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.concurrent.TimeUnit

/**
 * The app started as a user who accepted the policy and granted usage access (optionally with
 * [passcode] set), on its Settings tab, driven by taps on the real views.
 */
internal class SettingsTab(passcode: String = "") {
    /**
     * Kotlin runs initializers in declaration order, so this block sets up the host and Prefs
     * before controller builds the activity below.
     */
    init {
        Host.start()
        Host.grantUsageAccess()
        Prefs.put(Host.context, "grant_permission" to true, "passcode" to passcode)
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1)) // the phone is on for more than the minute LockTimer counts from boot
    }

    val controller = Robolectric.buildActivity(ScreenTimeMainActivity::class.java).setup()
    /**
     * Read from controller on each access, so after a recreate it returns the new activity.
     */
    val activity: ScreenTimeMainActivity get() = controller.get()

    /**
     * Runs once controller exists; it idles so that the activity's posted work finishes before the
     * Settings radio is tapped.
     */
    init {
        idle()
        activity.findViewById<View>(R.id.radioSettings).performClick()
        idle()
    }

    /** What the Settings tab's navigation shows now. */
    val screen: Fragment
        get() = activity.supportFragmentManager.findFragmentByTag("NavHostFragment_2")!!.childFragmentManager.fragments.last()

    /**
     * Advances the main looper's clock by ms and runs whatever falls due, 500 ms by default.
     */
    fun idle(ms: Long = 500) = ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS)

    /** Lets [time] pass at once, then runs what fell due. */
    fun pass(time: Duration) {
        ShadowSystemClock.advanceBy(time)
        idle()
    }

    /**
     * Depth-first over the whole subtree, each parent before its children.
     */
    private fun views(v: View): Sequence<View> = sequence {
        yield(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) yieldAll(views(v.getChildAt(i)))
    }

    /**
     * Only views currently shown count, so hidden views with the same text are skipped.
     */
    private fun textView(text: String, root: View) =
        views(root).firstOrNull { it.isShown && it is TextView && it.text.toString() == text }

    fun shows(text: String) = textView(text, activity.window.decorView) != null

    fun tap(text: String, root: View = activity.window.decorView) {
        var view: View = textView(text, root) ?: throw AssertionError("no \"$text\" on screen")
        // A label inside a clickable row has no listener of its own, so the loop climbs to the
        // nearest ancestor that has one.
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
        idle()
    }

    /**
     * Limits the search to the menu options, because the same text also shows on the settings row
     * that opens the menu, as in the clear-data test.
     */
    fun tapMenu(text: String) = tap(text, activity.findViewById(R.id.layoutMenuOptions))

    /** Taps [code] on the passcode keypad. */
    fun type(code: String) = code.forEach { tap(it.toString(), activity.findViewById(R.id.layout_number_keyboard)) }

    /**
     * The current screen's clickable ImageViews in depth-first order.
     */
    fun buttons(): List<View> = views(screen.requireView()).filter { it is ImageView && it.hasOnClickListeners() }.toList()

    /** Work the app hands to other threads: waits (at most 10 s) until [done]. */
    fun waitFor(done: () -> Boolean) {
        // Wall-clock deadline, since other threads run in real time. Each round sleeps 20 ms, then
        // idles the looper 20 ms to deliver what those threads posted.
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out")
            Thread.sleep(20)
            idle(20)
        }
    }
}

@RunWith(RobolectricTestRunner::class)
class SettingFragmentTest {
    /**
     * Assigned inside each test because the passcode differs between tests; close relies on it.
     */
    private lateinit var tab: SettingsTab

    @After
    fun close() {
        tab.controller.pause().stop().destroy()
    }

    @Test
    fun switchesAreStoredAndReadBack() {
        tab = SettingsTab()
        val ids = listOf(R.id.switchAppLimit, R.id.switchNotificationStyle, R.id.switchHeadsUpEnable, R.id.switchDarkTheme)
        // Defaults: app limit on, notification style off, heads-up on, dark theme off.
        assertEquals(listOf(true, false, true, false), ids.map { tab.activity.findViewById<Switch>(it).isChecked })
        for (id in ids.take(3)) tab.activity.findViewById<Switch>(id).performClick()
        assertFalse(Prefs.get(Host.context, "screen_time_enable", true))
        // Turning the notification-style switch on stores the Int 1 rather than a boolean.
        assertEquals(1, Prefs.get<Int>(Host.context, "notification_style", 0))
        assertFalse(Prefs.get(Host.context, "heads_up_enable", true))

        // Dark theme restarts the activity in the dark theme; the new screen reads every switch back.
        val before = tab.activity
        before.findViewById<Switch>(R.id.switchDarkTheme).performClick()
        tab.idle()
        assertTrue(TimeUtils.isDarkModeEnabled())
        assertTrue(before !== tab.activity)
        // Every switch has flipped once, as read back by the recreated screen.
        assertEquals(listOf(false, true, false, true), ids.map { tab.activity.findViewById<Switch>(it).isChecked })
    }

    @Test
    fun screenTimeSwitchTurnsOffOnlyWithThePasscode() {
        tab = SettingsTab(passcode = "1234")
        tab.activity.findViewById<Switch>(R.id.switchAppLimit).performClick()
        tab.idle()
        // The switch opens the passcode screen instead of changing the setting, which stays on
        // until the code is typed.
        assertTrue(tab.screen is PasscodeVerifyFragment)
        assertTrue(Prefs.get(Host.context, "screen_time_enable", true))
        tab.type("1234")
        assertTrue(tab.screen is SettingFragment)
        assertFalse(tab.activity.findViewById<Switch>(R.id.switchAppLimit).isChecked)
        assertFalse(Prefs.get(Host.context, "screen_time_enable", true))
    }

    @Test
    fun clearUsageDataAsksForThePasscodeAndEmptiesAppUsage() {
        tab = SettingsTab(passcode = "1234")
        val now = System.currentTimeMillis()
        // One stored session from an hour ago, so the count before the passcode is 1.
        inDatabase { DatabaseProvider.getAppUsageDao().insert(AppUsage("1", "com.example.game", now - 3_600_000, 60_000)) }

        tab.tap("Clear Screen Time Data")
        tab.tapMenu("Clear Screen Time Data")
        assertTrue(tab.shows("Enter Passcode"))
        // The passcode prompt alone deletes nothing; getUsagesSince(0) counts every stored row.
        assertEquals(1, inDatabase { DatabaseProvider.getAppUsageDao().getUsagesSince(0).size })
        tab.type("1234")
        // Clearing runs off the main thread, and this toast marks its end.
        tab.waitFor { ShadowToast.getTextOfLatestToast() == "All screen time data cleared" }
        assertEquals(0, inDatabase { DatabaseProvider.getAppUsageDao().getUsagesSince(0).size })
    }

    @Test
    fun tickedAppIsStoredAsAlwaysAllowedWithTheDialer() {
        // A launchable app, so the edit list has something to tick.
        Host.installLauncherApp("com.example.game")
        val packages = shadowOf(Host.context.packageManager)
        val dialer = ComponentName("com.example.dialer", "com.example.dialer.Dial")
        packages.addActivityIfNotPresent(dialer)
        // An activity that answers ACTION_DIAL in the default category makes com.example.dialer
        // the dialer, which is stored as always allowed without any tick.
        packages.addIntentFilterForActivity(dialer, IntentFilter(Intent.ACTION_DIAL).apply { addCategory(Intent.CATEGORY_DEFAULT) })
        tab = SettingsTab()
        // Stored package names as a set, so their order does not matter.
        fun stored() = inDatabase { runBlocking { DatabaseProvider.getAlwaysAllowedDao().getAll() } }.map { it.packageName }.toSet()

        tab.tap("Always Allowed")
        assertTrue(tab.screen is AlwaysAllowedFragment)
        tab.waitFor { tab.shows("com.example.dialer") }
        assertEquals(setOf("com.example.dialer"), stored())

        tab.buttons().last().performClick() // the edit button, top right
        tab.waitFor { tab.shows("com.example.game") }
        tab.tap("com.example.game")
        tab.tap("Add")
        tab.waitFor { tab.shows("com.example.game") }
        // The row shows before the database write lands, so the write is polled on its own.
        tab.waitFor { stored() == setOf("com.example.dialer", "com.example.game") }
    }
}
