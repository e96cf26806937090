/*
 * Robolectric test of the Plus screen. It is opened from Home, switched from the Basic page to the
 * Premium page, and checked to confirm that neither the buy button nor the free trial marks the
 * user as paid. It is then cancelled and reopened from Settings. Pages are found as child
 * fragments tagged f0 and f1, and views are found by their visible text.
 */
package app.billing

import android.view.View
import android.widget.TextView
import app.utils.Prefs
import app.utils.TimeUtils
import master.app.screentime.Host
import master.app.screentime.MainActivityUser.hasText
import master.app.screentime.MainActivityUser.idle
import master.app.screentime.MainActivityUser.launch
import master.app.screentime.MainActivityUser.tap
import master.app.screentime.MainActivityUser.viewWith
import master.app.screentime.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PlusMainFragmentTest {

    @Test
    fun plusFrameOpensFromHomeAndSettingsAndBillingLeavesTheUserUnpaid() {
        Host.start()
        // The purchase id is written before launch, so it is already in place when the activity
        // first starts.
        Prefs.put(Host.context, "purchase_id" to "st_vip_2")
        val activity = launch()
        val screen = activity.window.decorView
        val frame = activity.findViewById<View>(R.id.plusFrame)

        screen.tap(activity.getString(R.string.get_plus))
        assertEquals(View.VISIBLE, frame.visibility)
        val plus = activity.supportFragmentManager.findFragmentByTag("PLUS_FRAGMENT") as PlusMainFragment
        // The !! fails the test at once if the first page was never added.
        assertTrue(plus.childFragmentManager.findFragmentByTag("f0")!!.requireView().hasText("Screen Time Basic"))

        plus.requireView().tap(activity.getString(R.string.plus_premium))
        val premium = plus.childFragmentManager.findFragmentByTag("f1")!!.requireView()
        assertTrue(premium.hasText("Screen Time Premium"))
        // Finding the label by its full text also pins the price shown on the button.
        val buy = premium.viewWith(activity.getString(R.string.get_premium_now) + " $4.99") as TextView

        buy.performClick()
        // Lets the work started by the click run before the next tap and the checks.
        idle()
        premium.tap(activity.getString(R.string.start_free_trial))
        assertEquals(0, TimeUtils.getVipLevel())
        assertFalse(Prefs.get(Host.context, "is_usr_purchased", false))
        assertFalse(Prefs.get(Host.context, "purchase_confirmed", false))
        // The label is unchanged after both attempts.
        assertEquals(activity.getString(R.string.get_premium_now) + " $4.99", buy.text.toString())

        plus.requireView().tap(activity.getString(R.string.cancel))
        assertEquals(View.GONE, frame.visibility)
        // Cancel both hides the frame and removes the fragment, so the Settings entry below must
        // add it again.
        assertNull(activity.supportFragmentManager.findFragmentByTag("PLUS_FRAGMENT"))

        // The Settings tab is reached by clicking its radio button.
        activity.findViewById<View>(R.id.radioSettings).performClick()
        idle()
        screen.tap(activity.getString(R.string.screen_time_plus))
        assertEquals(View.VISIBLE, frame.visibility)
        assertTrue(activity.supportFragmentManager.findFragmentByTag("PLUS_FRAGMENT")!!.isAdded)
    }
}
