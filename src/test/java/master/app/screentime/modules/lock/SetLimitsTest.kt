/*
 * Drives the Limits tab of the main activity under Robolectric by finding views through their
 * visible text, tapping them and turning number pickers as a user would, then reads the stored
 * limits from the database DAO to check what each flow saved. Each test starts from setUp, which
 * installs three launcher apps, grants the needed permissions and opens the tab. Every interaction
 * goes through tap, pick or pressBack, and each of them settles the main looper afterwards.
 * waitFor polls until asynchronous database work shows up on screen or in storage.
 */
package master.app.screentime.modules.lock

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.RadioButton
import android.widget.Switch
import android.widget.TextView
import app.utils.Prefs
import kotlinx.coroutines.runBlocking
import master.app.screentime.Host
import master.app.screentime.R
import master.app.screentime.database.AppInfo
import master.app.screentime.database.AppLimit
import master.app.screentime.database.CategoryDisplayLabel
import master.app.screentime.database.DatabaseProvider
import master.app.screentime.modules.appdetail.inDatabase
import master.app.screentime.modules.main.ScreenTimeMainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** Job 8: the Limits tab, as a user runs it from the main activity. */
@RunWith(RobolectricTestRunner::class)
class SetLimitsTest {
    /**
     * Replaced when switchStoresItsStateBehindThePasscode rebuilds the activity, so activity reads
     * the current controller rather than a captured instance.
     */
    private lateinit var controller: ActivityController<ScreenTimeMainActivity>
    private val activity get() = controller.get()

    @Before
    fun setUp() {
        Host.start()
        Host.grantUsageAccess()
        // With grant_permission already true, the first-run policy dialog is skipped. Overlay
        // drawing is granted so that Add Limit opens the chooser directly.
        Prefs.put(Host.context, "grant_permission" to true)
        ShadowSettings.setCanDrawOverlays(true)
        // These three labels are the texts that tap looks for in the app chooser and in the limit
        // rows.
        Host.installLauncherApp("com.example.alpha", "Alpha Mail")
        Host.installLauncherApp("com.example.beta", "Beta Chat")
        Host.installLauncherApp("com.example.gamma", "Gamma Maps")
        openLimitsTab()
    }

    @After
    fun tearDown() {
        // Settling after destroy runs any tasks the teardown posted before the next test starts.
        controller.pause().stop().destroy()
        settle()
    }

    private fun openLimitsTab() {
        controller = Robolectric.buildActivity(ScreenTimeMainActivity::class.java).setup()
        settle()
        // radioTheme is the Limits tab button; the tab counts as open once its Add Limit row
        // shows.
        activity.findViewById<RadioButton>(R.id.radioTheme).performClick()
        waitFor { shown("Add Limit") }
    }

    @Test
    fun addEditAndDeleteAnAppLimit() {
        tap("Add Limit")
        tap("Limit Apps")
        tap("Alpha Mail")
        tap("Beta Chat")
        tap("Next")
        // Picker 0 is hours and picker 1 is minutes, so 1 h 30 m gives 1*3600 + 30*60 = 5400
        // seconds, as asserted below.
        pick(0, 1)
        pick(1, 30)
        tap("Add")
        waitForList("Alpha Mail & Beta Chat")
        assertShown("1h 30m")
        val stored = limits().single()
        // Only the set of packages is asserted, not their order in the comma-joined string.
        assertEquals(setOf("com.example.alpha", "com.example.beta"), stored.packageNames!!.split(",").toSet())
        assertEquals(5400, stored.limitDuration)
        // limitType 0 is an app limit; categoryLimit expects 1 for a category limit.
        assertEquals(0, stored.limitType)

        // Edits are stored as they are made: the time, then the apps chosen again
        tap("Alpha Mail & Beta Chat")
        tap("Edit")
        // Only the hours picker moves, so the minutes stay at 30 and 2*3600 + 30*60 = 9000.
        pick(0, 2)
        waitFor { limits().single().limitDuration == 9000 }
        tap("Edit List")
        // In the Edit List chooser Alpha stays chosen, Beta is unchosen and Gamma is added.
        tap("Beta Chat")
        tap("Gamma Maps")
        tap("Add")
        waitFor { limits().single().packageNames!!.contains("gamma") }
        val packages = limits().single().packageNames!!.split(",")
        assertEquals(setOf("com.example.alpha", "com.example.gamma"), packages.toSet())
        tap("Back")
        // The row text follows the stored package order, so the expected label is built from
        // packages in that order instead of assuming Alpha comes first.
        val description = packages.joinToString(" & ") { if (it.endsWith("alpha")) "Alpha Mail" else "Gamma Maps" }
        waitForList(description, "2h 30m")

        tap(description)
        // Delete Limit is tapped twice: after the first tap the same text shows again, and tap
        // clicks the last matching view in traversal order.
        tap("Delete Limit")
        tap("Delete Limit")
        waitFor { !shown(description) && shown("Add Limit") }
        assertEquals(emptyList<AppLimit>(), limits())
    }

    @Test
    fun addAsksForTheOverlayPermissionFirst() {
        ShadowSettings.setCanDrawOverlays(false)
        tap("Add Limit")
        assertFalse(shown("Limit Apps"))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle()
        val settings = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.action)
        // The settings intent targets this app's own package URI.
        assertEquals("package:master.app.screentime", settings.dataString)

        ShadowSettings.setCanDrawOverlays(true)
        tap("Add Limit")
        assertShown("Limit Apps")
        assertShown("Limit Categories")
    }

    @Test
    fun perDayDurations() {
        tap("Add Limit")
        tap("Limit Apps")
        tap("Gamma Maps")
        tap("Next")
        // Sets a base of 1 h for every day before any day is customised.
        pick(0, 1)
        tap("Customize Days")
        tap("Monday")
        pick(0, 2)
        tap("Tuesday")
        // Tuesday keeps the 1 h base and gets 45 minutes, so 3600 + 2700 = 6300.
        pick(1, 45)
        pressBack()
        waitFor { shown("Custom") }
        tap("Add")
        waitForList("Gamma Maps")
        val stored = limits().single()
        // A limitDuration of -1 marks durations that vary by day; the seven values are then read
        // through getLimitDurations, index 0 first.
        assertEquals(-1, stored.limitDuration)
        assertEquals(listOf(3600, 7200, 6300, 3600, 3600, 3600, 3600), stored.getLimitDurations().toList())
        // Day 2 maps to index 1, which holds Monday's 7200.
        assertEquals(7200, stored.getDurationForDayOfWeek(2))

        // Editing a stored limit: the days stored as they come back, one duration when all days agree
        tap("Gamma Maps")
        tap("Customize Days")
        tap("Monday")
        pick(0, 1)
        tap("Tuesday")
        // Tuesday goes back to 1 h 0 m, so all seven days now equal 3600.
        pick(1, 0)
        pressBack()
        // The change is stored without tapping Add: once all days agree, limitDuration holds the
        // single value 3600 instead of -1.
        waitFor { limits().single().limitDuration == 3600 }
        assertEquals(List(7) { 3600 }, limits().single().run { listOf(limitDuration0, limitDuration1, limitDuration2, limitDuration3, limitDuration4, limitDuration5, limitDuration6) })
    }

    @Test
    fun categoryLimit() {
        inDatabase {
            // Seeds two category labels and files Beta Chat under SOCIAL.
            DatabaseProvider.getCategoryDao().insert(CategoryDisplayLabel("SOCIAL", "SOCIAL", "Social"), CategoryDisplayLabel("GAME", "GAME", "Games"))
            DatabaseProvider.getAppInfoDao().insert(AppInfo("com.example.beta", "Beta Inc", "SOCIAL", "", 1))
        }
        tap("Add Limit")
        tap("Limit Categories")
        waitFor { shown("Beta Chat") }
        tap("Social")
        tap("Next")
        pick(1, 45)
        tap("Add")
        waitForList("Social")
        assertShown("45m")
        val stored = limits().single()
        assertEquals(1, stored.limitType)
        // The category key SOCIAL is stored, not its display label, and no packages are stored.
        assertEquals("SOCIAL", stored.categories)
        assertEquals(null, stored.packageNames)
        // The hours picker is left at 0, so 45*60 = 2700.
        assertEquals(2700, stored.limitDuration)
    }

    @Test
    fun switchStoresItsStateBehindThePasscode() {
        val switch = activity.findViewById<Switch>(R.id.switchAppLimit)
        assertTrue(switch.isChecked)
        switch.performClick()
        settle()
        // Each Prefs.get passes the opposite of the expected value as its default, so the check
        // passes only when the key was written with that value.
        assertFalse(Prefs.get(Host.context, "limit_app_enable", true))
        switch.performClick()
        settle()
        assertTrue(Prefs.get(Host.context, "limit_app_enable", false))

        // With a passcode set, turning limits off waits for it (the device up for over a minute: the
        // passcode screen keeps its keys locked for one minute from the clock's zero)
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1))
        Prefs.put(Host.context, "passcode" to "1357")
        switch.performClick()
        settle()
        // Still true, because the tap alone only opened the passcode screen.
        assertTrue(Prefs.get(Host.context, "limit_app_enable", false))
        // The right code, tapped key by key, returns to the limit list and saves the switch
        // change.
        for (digit in "1357") tap(digit.toString())
        waitFor { shown("Add Limit") }
        assertFalse(Prefs.get(Host.context, "limit_app_enable", true))

        // The stored state is what the tab shows when it opens again
        controller.pause().stop().destroy()
        openLimitsTab()
        // A fresh activity reads the stored false back into the switch.
        assertFalse(activity.findViewById<Switch>(R.id.switchAppLimit).isChecked)
    }

    private fun pressBack() {
        // Going through the dispatcher lets callbacks registered by fragments handle the key.
        activity.onBackPressedDispatcher.onBackPressed()
        settle()
    }

    /**
     * runBlocking waits on the test thread for the suspend DAO read.
     */
    private fun limits(): List<AppLimit> = runBlocking { DatabaseProvider.getAppLimitDao().getAll() }

    /** Runs the main looper, its clock moving on, until [done] holds (background database work included). */
    private fun waitFor(done: () -> Boolean) {
        // The 10 s deadline is wall-clock time, while each settle moves the looper clock 100 ms.
        // The 5 ms sleep gives background threads time to finish between rounds.
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            settle()
            if (done()) return
            check(System.currentTimeMillis() < deadline) { "timed out; shown: ${texts()}" }
            Thread.sleep(5)
        }
    }

    /** Back on the limit list (its Add Limit row shows) with [texts]: the editor shows the names too. */
    private fun waitForList(vararg texts: String) = waitFor { shown("Add Limit") && texts.all { shown(it) } }

    /**
     * Runs every task due within the next 100 ms of Robolectric's clock, advancing that clock.
     */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    private fun views(root: View = activity.window.decorView): Sequence<View> = sequence {
        // A view that is not shown is dropped with its whole subtree, so hidden screens never
        // match; the walk is depth-first with parents first.
        if (!root.isShown) return@sequence
        yield(root)
        if (root is ViewGroup) for (i in 0 until root.childCount) yieldAll(views(root.getChildAt(i)))
    }

    private fun texts() = views().filterIsInstance<TextView>().map { it.text.toString() }.filter { it.isNotEmpty() }.toList()

    /**
     * Views without visible text also count as shown when their content description matches.
     */
    private fun shown(text: String) = texts().contains(text) || views().any { it.contentDescription == text }

    private fun assertShown(text: String) = check(shown(text)) { "$text not shown; shown: ${texts()}" }

    /** A tap on the text [text]: the innermost clickable view under it takes the click. */
    private fun tap(text: String) {
        waitFor { shown(text) }
        // The last match in depth-first order is the innermost or latest-drawn view with that
        // text.
        var view: View = views().last { (it as? TextView)?.text?.toString() == text || it.contentDescription == text }
        // Climbing ends in an error once the root is passed without finding a clickable view.
        while (!view.isClickable) view = view.parent as? View ?: error("$text is in no clickable view; shown: ${texts()}")
        check(view.isEnabled) { "$text is disabled" }
        view.performClick()
        settle()
    }

    /** Turns the [index]th shown number picker to [value], as a user's scroll does. */
    private fun pick(index: Int, value: Int) {
        waitFor { views().filterIsInstance<NumberPicker>().count() > index }
        // The index follows traversal order among shown pickers, so 0 and 1 are the open editor's
        // hours and minutes pickers.
        val picker = views().filterIsInstance<NumberPicker>().toList()[index]
        // The public setValue does not notify the value-change listener; setValueInternal with
        // true does, so the screen reacts as it would to a scroll.
        val setValue = NumberPicker::class.java.getDeclaredMethod("setValueInternal", Int::class.java, Boolean::class.java)
        setValue.isAccessible = true
        setValue.invoke(picker, value, true)
        settle()
    }
}
