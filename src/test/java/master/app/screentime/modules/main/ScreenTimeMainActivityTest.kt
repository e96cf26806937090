/*
 * Launches the main activity under Robolectric and checks the order of the first-run dialogs,
 * switching among the three tabs, the settings options menu and what the back key does. Dialogs
 * are found through their fragment tags and screens through the nested navigation fragments. Every
 * tap idles the looper, so its result can be checked right after it.
 */
package master.app.screentime.modules.main

import android.app.AlertDialog
import android.app.AppOpsManager
import android.content.DialogInterface
import android.os.Process
import android.view.View
import androidx.fragment.app.DialogFragment
import app.utils.Prefs
import master.app.screentime.Host
import master.app.screentime.R
import master.app.screentime.modules.appdetail.idle
import master.app.screentime.modules.appdetail.waitFor
import master.app.screentime.modules.lock.list.LimitListFragment
import master.app.screentime.modules.screentime.ScreenTimeFragment
import master.app.screentime.modules.settings.SettingFragment
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Job 1, the start: Home under the first-run dialogs, the three tabs, the options menu and the back key. */
@RunWith(RobolectricTestRunner::class)
class ScreenTimeMainActivityTest {
    /**
     * setup runs create through resume; idle then lets posted work, such as dialog fragments,
     * appear.
     */
    private fun launch() = Robolectric.buildActivity(ScreenTimeMainActivity::class.java).setup().get().also { idle() }

    /**
     * The activity's primary navigation fragment holds the tab screens, and its child's primary
     * fragment is the current screen.
     */
    private fun ScreenTimeMainActivity.screen() = supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.primaryNavigationFragment

    /**
     * Null when no fragment has that tag or the fragment has no dialog.
     */
    private fun ScreenTimeMainActivity.dialog(tag: String) = (supportFragmentManager.findFragmentByTag(tag) as DialogFragment?)?.dialog

    private fun ScreenTimeMainActivity.tap(view: View?) = view!!.performClick().also { idle() }

    /**
     * single fails when the text matches no view or more than one.
     */
    private fun View.withText(text: String) = ArrayList<View>().also { findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.single()

    @Test
    fun firstRunsAskForThePolicyThenForUsageAccess() {
        Host.start()
        val appOps = Host.context.getSystemService(AppOpsManager::class.java)
        // MODE_DEFAULT leaves usage access ungranted.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), Host.context.packageName, AppOpsManager.MODE_DEFAULT)
        var activity = launch()
        assertTrue(activity.screen() is ScreenTimeFragment)
        assertNull(activity.dialog("AccessUsageDialogFragment"))
        // The policy dialog comes first and holds back the usage-access dialog. Continue records
        // grant_permission and opens the usage access settings.
        activity.tap(activity.dialog("PolicyDialogFragment")!!.findViewById(R.id.btn_continue))
        assertTrue(Prefs.get(activity, "grant_permission", false))
        assertNull(activity.dialog("PolicyDialogFragment"))
        assertEquals("android.settings.USAGE_ACCESS_SETTINGS", shadowOf(activity).nextStartedActivity.action)

        // On the next launch grant_permission skips the policy, and the usage-access dialog asks
        // instead.
        activity = launch()
        assertNull(activity.dialog("PolicyDialogFragment"))
        activity.tap((activity.dialog("AccessUsageDialogFragment") as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))
        assertEquals("android.settings.USAGE_ACCESS_SETTINGS", shadowOf(activity).nextStartedActivity.action)

        Host.grantUsageAccess()
        // Once usage access is granted, neither dialog appears.
        assertNull(launch().dialog("AccessUsageDialogFragment"))
    }

    @Test
    fun tabsOptionsMenuAndBackKey() {
        Host.start()
        Prefs.put(Host.context, "grant_permission" to true)
        val activity = launch()
        assertTrue(activity.screen() is ScreenTimeFragment)
        // radioTheme opens the limits list and radioSettings opens the settings screen.
        activity.tap(activity.findViewById(R.id.radioTheme))
        assertTrue(activity.screen() is LimitListFragment)
        activity.tap(activity.findViewById(R.id.radioSettings))
        val settings = activity.screen() as SettingFragment

        // A settings row opens the options menu; the back key closes it and stays on the tab
        val clear = activity.getString(R.string.clear_screen_time)
        val menu = activity.findViewById<View>(R.id.layoutMenu)
        activity.tap(settings.requireView().withText(clear))
        assertEquals(View.VISIBLE, menu.visibility)
        activity.onBackPressed()
        // Back hides the menu as INVISIBLE, not GONE, and keeps the activity open.
        assertEquals(View.INVISIBLE, menu.visibility)
        assertFalse(activity.isFinishing)
        assertTrue(activity.screen() is SettingFragment)

        // Choosing an option closes the menu and runs it
        activity.tap(settings.requireView().withText(clear))
        activity.tap(menu.withText(clear))
        // A second of looper time lets the menu close and the black cover hide.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.blackCover).visibility)
        // The clear writes a non-zero last_timestamp, possibly off the main thread, so the test
        // waits for it.
        waitFor { Prefs.get(activity, "last_timestamp", 0L).takeIf { it != 0L } } // the clear ran
        assertNotEquals(0L, Prefs.get(activity, "last_timestamp", 0L))

        activity.tap(activity.findViewById(R.id.radioHome))
        assertTrue(activity.screen() is ScreenTimeFragment)
        activity.onBackPressed()
        // Back on the Home tab with no menu open finishes the activity.
        assertTrue(activity.isFinishing)
    }
}
