package master.app.screentime.modules.main

import android.app.AlertDialog
import android.app.AppOpsManager
import android.content.Context
import android.content.DialogInterface
import android.os.Looper
import android.os.Process
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.utils.Prefs
import master.app.screentime.Host
import master.app.screentime.R
import master.app.screentime.database.AppUsage
import master.app.screentime.database.DatabaseProvider
import master.app.screentime.modules.lock.list.LimitListFragment
import master.app.screentime.modules.screentime.ScreenTimeFragment
import master.app.screentime.modules.settings.SettingFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

/** Job 1, the start: Home under the first-run dialogs, the three tabs, the options menu and the back key. */
@RunWith(RobolectricTestRunner::class)
class ScreenTimeMainActivityTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun launch(): ScreenTimeMainActivity =
        Robolectric.buildActivity(ScreenTimeMainActivity::class.java).setup().get().also { idle() }

    /** Usage access as a device has it before the user grants it. */
    private fun denyUsageAccess() {
        val appOps = Host.context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), Host.context.packageName, AppOpsManager.MODE_DEFAULT)
    }

    private fun ScreenTimeMainActivity.screen(): Fragment? =
        supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.primaryNavigationFragment

    private fun ScreenTimeMainActivity.dialog(tag: String) = supportFragmentManager.findFragmentByTag(tag) as DialogFragment?

    private fun ScreenTimeMainActivity.tap(id: Int) {
        findViewById<View>(id).performClick()
        idle()
    }

    private fun View.withText(text: String): View? = when {
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).withText(text) }
        else -> null
    }

    @Test
    fun firstRunShowsHomeUnderThePolicyDialog() {
        Host.start()
        denyUsageAccess()
        val activity = launch()

        assertTrue(activity.screen() is ScreenTimeFragment)
        val policy = activity.dialog("PolicyDialogFragment")!!
        assertTrue(policy.dialog!!.isShowing)
        assertNull(activity.dialog("AccessUsageDialogFragment"))

        policy.dialog!!.findViewById<View>(R.id.btn_continue).performClick()
        idle()
        assertTrue(Prefs.get(activity, "grant_permission", false))
        assertNull(activity.dialog("PolicyDialogFragment"))
        assertEquals("android.settings.USAGE_ACCESS_SETTINGS", shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun usageAccessDialogWhileAccessIsMissing() {
        Host.start()
        Prefs.put(Host.context, "grant_permission" to true)
        denyUsageAccess()
        val activity = launch()

        assertNull(activity.dialog("PolicyDialogFragment"))
        val access = activity.dialog("AccessUsageDialogFragment")!!.dialog as AlertDialog
        access.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals("android.settings.USAGE_ACCESS_SETTINGS", shadowOf(activity).nextStartedActivity.action)

        Host.grantUsageAccess()
        assertNull(launch().dialog("AccessUsageDialogFragment"))
    }

    private fun storedSessions(): Int {
        var count = 0
        thread { count = DatabaseProvider.getAlwaysAllowedDao().getUsagesSince(0).size }.join()
        return count
    }

    @Test
    fun tabsOptionsMenuAndBackKey() {
        Host.start()
        thread { DatabaseProvider.getAlwaysAllowedDao().insert(AppUsage("1", "com.game", System.currentTimeMillis() - 60_000, 30_000)) }.join()
        Prefs.put(Host.context, "grant_permission" to true)
        val activity = launch()
        assertTrue(activity.screen() is ScreenTimeFragment)

        activity.tap(R.id.radioTheme)
        assertTrue(activity.screen() is LimitListFragment)
        activity.tap(R.id.radioSettings)
        val settings = activity.screen() as SettingFragment

        // A settings row opens the options menu; the back key closes it and stays on the tab
        val clear = activity.getString(R.string.clear_screen_time)
        settings.requireView().withText(clear)!!.performClick()
        idle()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.layoutMenu).visibility)
        assertTrue(activity.findViewById<View>(R.id.layoutMenuOptions).withText(clear) != null)
        activity.onBackPressed()
        idle()
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.layoutMenu).visibility)
        assertFalse(activity.isFinishing)
        assertTrue(activity.screen() is SettingFragment)

        // Choosing an option closes the menu and runs it
        settings.requireView().withText(clear)!!.performClick()
        idle()
        activity.findViewById<View>(R.id.layoutMenuOptions).withText(clear)!!.performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.blackCover).visibility)
        repeat(300) { if (storedSessions() > 0) Thread.sleep(10) }
        assertEquals(0, storedSessions())

        activity.tap(R.id.radioHome)
        assertTrue(activity.screen() is ScreenTimeFragment)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.tab).visibility)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
