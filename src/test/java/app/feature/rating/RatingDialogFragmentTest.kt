/*
 * Robolectric tests of the rating dialog. In the first, the third back press on Home opens the
 * dialog, five stars set user_rated and open the store page, and after that back finishes the
 * activity again. In the second, the rate-us button opens the dialog, and three stars only show a
 * thank-you toast.
 */
package app.feature.rating

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.RatingBar
import app.utils.Prefs
import master.app.screentime.Host
import master.app.screentime.MainActivityUser.idle
import master.app.screentime.MainActivityUser.launch
import master.app.screentime.MainActivityUser.tap
import master.app.screentime.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class RatingDialogFragmentTest {

    /**
     * Takes the most recently shown dialog, sets its stars and presses OK. Idling before lets the
     * dialog appear, and idling after lets its result take effect.
     */
    private fun rate(stars: Float): Dialog {
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<RatingBar>(R.id.rating_view).rating = stars
        dialog.findViewById<View>(R.id.btn_ok).performClick()
        idle()
        return dialog
    }

    @Test
    fun thirdBackKeyOnHomeAsksForARatingAndFiveStarsOpenTheStorePage() {
        Host.start()
        // Each of the first two launches finishes on back. The third behaves differently, so the
        // count outlives each activity.
        repeat(2) {
            val leaving = launch()
            leaving.onBackPressed()
            assertTrue(leaving.isFinishing)
        }
        val activity = launch()
        activity.onBackPressed()
        // The activity staying open means this back press was used to show the dialog.
        assertFalse(activity.isFinishing)

        rate(5f)
        assertTrue(Prefs.get(Host.context, "user_rated", false))
        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        // The store page is viewed through the market URI for the app's own package.
        assertEquals(Uri.parse("market://details?id=master.app.screentime"), store.data)

        val rated = launch()
        rated.onBackPressed()
        // Once the user has rated, back finishes Home again and no dialog appears.
        assertTrue(rated.isFinishing)
    }

    @Test
    fun fewerStarsFromTheStarButtonThankTheUserWithoutTheStore() {
        Host.start()
        val activity = launch()
        activity.window.decorView.tap(activity.getString(R.string.rate_us))

        rate(3f)
        assertTrue(Prefs.get(Host.context, "user_rated", false))
        assertEquals(activity.getString(R.string.thank_feedback), ShadowToast.getTextOfLatestToast())
        // A null here shows that fewer than five stars start no activity.
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
