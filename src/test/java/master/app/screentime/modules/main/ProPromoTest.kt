/*
 * Checks when the promo dialog appears on launch against the hour intervals in remote config, and
 * that the promo notification opens the dialog whose buy button leads to the store. promoShown
 * seeds two timestamps in Prefs before each launch and dismisses what it finds, so each call
 * counts only its own dialog.
 */
package master.app.screentime.modules.main

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import app.headsup.show
import app.utils.Prefs
import master.app.screentime.Host
import master.app.screentime.MainActivityUser.launch
import master.app.screentime.R
import master.app.screentime.app.AppState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ProPromoTest {

    /**
     * One hour in milliseconds, the unit the timestamps use.
     */
    private val hour = 3600 * 1000L

    /** Opens the app with these timestamps; true when the promo dialog came up (it is then dismissed). */
    private fun promoShown(firstRun: Long, lastPromo: Long, intent: Intent? = null): Boolean {
        Prefs.put(Host.context, "first_run_timestamp" to firstRun, "last_show_promo_timestamp" to lastPromo)
        launch(intent)
        // Only dialogs still showing and holding a btn_buy view count as the promo.
        val promo = ShadowDialog.getShownDialogs().filter { it.isShowing && it.findViewById<View>(R.id.btn_buy) != null }
        promo.forEach { it.dismiss() }
        return promo.isNotEmpty()
    }

    @Test
    fun promoFollowsTheRemoteConfigSchedule() {
        Host.start()
        val now = System.currentTimeMillis()
        // The thresholds come from remote config, so the test probes one hour either side of
        // whatever values it holds.
        val first = AppState.requireRemoteConfig().getLong("FIRST_PROMO_INTERVAL_HOUR") * hour
        val interval = AppState.requireRemoteConfig().getLong("PROMO_INTERVAL_HOUR") * hour

        // Each pair checks one hour before and one hour after a threshold: first measured from the
        // first run, then interval measured from the last promo.
        assertFalse(promoShown(firstRun = now - first + hour, lastPromo = 0L))
        assertTrue(promoShown(firstRun = now - first - hour, lastPromo = 0L))
        val stamped = Prefs.get(Host.context, "last_show_promo_timestamp", 0L)
        // Showing the promo stamps last_show_promo_timestamp with the current time.
        assertTrue(stamped >= now)
        assertFalse(promoShown(firstRun = now - first - interval, lastPromo = now - interval + hour))
        assertTrue(promoShown(firstRun = now - first - interval, lastPromo = now - interval - hour))
    }

    @Test
    fun promoNotificationOpensTheDialogAndItsButtonTheStore() {
        Host.start()
        show()
        val notifications = Host.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The notification's content intent is unwrapped to the intent it would send, which is
        // then launched as a tap would.
        val tapped = shadowOf(shadowOf(notifications).allNotifications.single().contentIntent).savedIntent

        val activity = launch(tapped)
        val promo = ShadowDialog.getLatestDialog()
        promo.findViewById<View>(R.id.btn_buy).performClick()
        assertFalse(promo.isShowing)
        val store = shadowOf(activity).nextStartedActivity
        // The buy button closes the dialog and opens the store app by its package.
        assertEquals("com.android.vending", store.`package`)
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=master.app.screentime.pro"), store.data)
    }
}
