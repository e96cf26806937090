/*
 * Runs the app against a local AdServer that serves a stubbed ads file. The first test waits until
 * the fetched ad JSON is stored in the "settings" preferences, then checks that the main
 * activity's ad card shows it, that Install starts a market VIEW intent, and that after a further
 * recorded click a new launch hides the card. The second test drives AdTracker.shouldShowAd
 * through clicks and by backdating the stored last-click time.
 */
package master.app.screentime.modules.adfancy

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.feature.ads.AdTracker
import example.adhost.AdServer
import master.app.screentime.Host
import master.app.screentime.MainActivityUser.hasText
import master.app.screentime.MainActivityUser.launch
import master.app.screentime.MainActivityUser.tap
import master.app.screentime.R
import master.app.screentime.modules.appdetail.waitFor
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.nio.file.Paths

@RunWith(RobolectricTestRunner::class)
class HouseAdTest {

    companion object {
        /**
         * One server for both tests, started before the class and stopped after it.
         */
        private lateinit var server: AdServer

        /** Up before the app starts, which fetches the house ads (the JVM's https proxy is this server). */
        @JvmStatic
        @BeforeClass
        fun startAdServer() {
            server = AdServer.start(8180, Paths.get("stubs/example/adhost/ads.json"))
        }

        @JvmStatic
        @AfterClass
        fun stopAdServer() = server.stop()
    }

    @Test
    fun homeShowsTheFetchedHouseAdInTheAdCardUntilAdTrackerCapsIt() {
        Host.start()
        // Blocks (waitFor gives up after ten seconds) until the fetch started with the host has
        // stored the ad JSON, so the card is checked only after the ad is there.
        waitFor { Host.context.getSharedPreferences("settings", Context.MODE_PRIVATE).getString("fancy_ad_json", null) }
        val activity = launch()
        val card = activity.findViewById<ViewGroup>(R.id.layout_ad)
        assertEquals(View.VISIBLE, card.visibility)
        assertEquals("Screen Time Pro", card.findViewById<TextView>(R.id.primary).text.toString())
        assertTrue(card.hasText("Screen Time Pro"))

        card.tap("Install")
        // The intent that the Install tap started, taken from the activity's shadow.
        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals(Uri.parse("market://details?id=master.app.screentime.pro"), store.data)

        // A click recorded straight on the tracker. The next launch then finds the card GONE and
        // showing none of the other ad's text.
        AdTracker.getInstance().recordClick()
        val capped = launch().findViewById<ViewGroup>(R.id.layout_ad)
        assertEquals(View.GONE, capped.visibility)
        assertFalse(capped.hasText("Focus Timer"))
    }

    @Test
    fun adTrackerAllowsThreeClicksADayHalfAnHourApart() {
        Host.start()
        val tracker = AdTracker.getInstance()
        // The preferences that hold ad_last_click_time, written directly below to move the last
        // click back in time.
        val prefs = Host.context.getSharedPreferences("ad_block_setting", Context.MODE_PRIVATE)
        // 31 minutes ago, just past the half-hour spacing the test expects between clicks.
        val halfHourAgo = System.currentTimeMillis() - 31 * 60 * 1000L
        assertTrue(tracker.shouldShowAd())

        // Two clicks close together hold the ad back. Backdating the last click by 31 minutes lets
        // it show again.
        repeat(2) { tracker.recordClick() }
        assertFalse(tracker.shouldShowAd())
        prefs.edit().putLong("ad_last_click_time", halfHourAgo).apply()
        assertTrue(tracker.shouldShowAd())

        // The third click: even with its time backdated, shouldShowAd stays false, so here the
        // count of clicks blocks the ad rather than their spacing.
        tracker.recordClick()
        prefs.edit().putLong("ad_last_click_time", halfHourAgo).apply()
        assertFalse(tracker.shouldShowAd())
    }
}
